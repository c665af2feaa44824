/*
 * Second occupation-certification page for one work type passed in the launch bundle: it shows
 * that type's name, image and description, and labels the onsite and online radio options. The
 * confirm button and the option group are handed to listener objects that receive this activity.
 */
package com.sydenex.worker.view.identityauth

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import identityauth.callback.OccupationCheckListener
import identityauth.callback.OccupationSubmitClickListener
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.identityauth.model.WorkTypeBean
import common.view.ext.setOnSingleClickListener

/**
 * 工种认证
 */
class OccupationCertificationStep2Activity : ToolbarActivity() {

  /**
   * Public Java field; stays null when the bundle holds no "work_type" entry, and then the title,
   * image and description are left as the layout has them.
   */
  @JvmField
  var workType: WorkTypeBean? = null

  override fun getLayoutId(): Int = R.layout.activity_occupation_step2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    workType = getBundle().getParcelable("work_type")
    workType?.let {
      setToolbarTitle(it.name)
    }

    workType?.apply {
      findViewById<RatioImageView>(R.id.riv_bg).setImageUrl(img_url)
      findViewById<TextView>(R.id.tv_desc).text = description
    }

    val onsiteText = getString(R.string.occupation_identify_onsite)
    // Label text before the first '#' becomes a bold 15dp heading, and every '#' becomes a line
    // break. For "Onsite#details" the index is 6, and the spans cover "Onsite" in
    // "Onsite\ndetails". A string with no '#' gives -1, which setSpan rejects, so the resource
    // must contain '#'.
    val length1 = onsiteText.indexOf("#")
    val text1 = onsiteText.replace("#", "\n")
    val ssb = SpannableString(text1)
    ssb.setSpan(
      StyleSpan(Typeface.BOLD),
      0,
      length1,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    ssb.setSpan(
      AbsoluteSizeSpan(15, true),
      0,
      length1,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    findViewById<RadioButton>(R.id.rb_onsite).text = ssb

    // The online label gets the same formatting as the onsite one.
    val onlineText = getString(R.string.occupation_identify_online)
    val length2 = onlineText.indexOf("#")
    val text2 = onlineText.replace("#", "\n")
    val ssb2 = SpannableString(text2)
    ssb2.setSpan(
      StyleSpan(Typeface.BOLD),
      0,
      length2,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    ssb2.setSpan(
      AbsoluteSizeSpan(15, true),
      0,
      length2,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    findViewById<RadioButton>(R.id.rb_online).text = ssb2

    findViewById<Button>(R.id.tvConfirm).setOnSingleClickListener(OccupationSubmitClickListener(this))

    findViewById<RadioGroup>(R.id.rg_identify).setOnCheckedChangeListener(OccupationCheckListener(this))
  }

  companion object {
    const val requestCode = 0
  }
}
