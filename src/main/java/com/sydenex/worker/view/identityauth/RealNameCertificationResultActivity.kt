/*
 * Shows the real-name certification outcome. A true "RESULT" flag in the launch bundle gives the
 * success icon and message with the contact text hidden; anything else gives the failure icon and
 * message with the contact text shown.
 */
package com.sydenex.worker.view.identityauth

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R

/**
 * 实名认证结果页面
 */
class RealNameCertificationResultActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("实名认证")
        // Bundle.getBoolean returns false for a missing key, so a launch without "RESULT" lands in
        // the failure branch.
        if (getBundle().getBoolean("RESULT")) {
            val tvContact = this.findViewById<TextView>(R.id.tvContact)
            tvContact.visibility = View.GONE
            val ivImage = this.findViewById<ImageView>(R.id.ivImage)
            ivImage?.setImageResource(R.mipmap.identity_ic_auth_success)
            val tvSuccessTip = this.findViewById<TextView>(R.id.tvSuccessTip)
            tvSuccessTip.text = "恭喜你，已经通过实名认证！"
        } else {
            val ivImage = this.findViewById<ImageView>(R.id.ivImage)
            ivImage?.setImageResource(R.mipmap.identity_ic_auth_fail)
            val tvSuccessTip = this.findViewById<TextView>(R.id.tvSuccessTip)
            tvSuccessTip.text = "不好意思，实名认证失败!"
            val tvContact = this.findViewById<TextView>(R.id.tvContact)
            tvContact.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_result
    }
}
