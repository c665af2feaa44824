/*
 * Builders for order texts and action buttons, all working on appContext, which must be set before
 * any call. addButtons clears a LinearLayout and refills it in a fixed order: customer service,
 * then sign-in when clickIn is true, then at most one state button. Every button reports clicks
 * with its own view and the row position given at creation, so the listener tells actions apart by
 * view id.
 */
package com.sydenex.worker.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.appContext
import com.sydenex.worker.R

/**
 * Texts and action buttons of the order rows and of the order detail.
 *
 * show_button: 1 start work, 2 end work, 3 stage acceptance, 4 overall acceptance, other values no
 * state button. With the clock-in flag a sign-in button is added; every order gets the customer
 * service button.
 */
object OrderViewHelper {

    /**
     * A null arg is formatted as an empty string.
     */
    fun formatString(resId: Int, arg: String?): String = appContext!!.getString(resId, arg ?: "")

    /** The argument part of the text is drawn in the given colour. */
    fun formatColored(resId: Int, arg: String?, colorRes: Int): CharSequence {
        val value = arg ?: ""
        val text = appContext!!.getString(resId, value)
        // Colours the last place where the value occurs. For example, a format "Area %s" with "80"
        // gives "Area 80", start 5 and a span from 5 to 7; an empty value is skipped, since
        // lastIndexOf("") points at the end.
        val start = text.lastIndexOf(value)
        return SpannableString(text).apply {
            if (value.isNotEmpty() && start >= 0) {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(appContext!!, colorRes)),
                    start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Null parts become empty, so (null, "80") gives "/80㎡".
     */
    fun joinRoomArea(roomType: String?, area: String?): String = "${roomType ?: ""}/${area ?: ""}㎡"

    fun dpToPxInt(dp: Int): Int = app.util.dpToPxInt(appContext, dp)

    /** Type 0 is the filled main button, any other type the plain one. */
    fun createButton(type: Int, id: Int, textRes: Int, position: Int,
                     listener: ((child: View, position: Int) -> Unit)?): TextView {
        val context = appContext!!
        return TextView(context).apply {
            this.id = id
            setText(textRes)
            gravity = Gravity.CENTER
            textSize = 13f
            setPaddingRelative(dpToPxInt(16), dpToPxInt(6), dpToPxInt(16), dpToPxInt(6))
            // Type 0 gets white text on main_color; every other type gets main_color text and no
            // background set here.
            if (type == 0) {
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                setBackgroundColor(ContextCompat.getColor(context, R.color.main_color))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.main_color))
            }
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginStart = dpToPxInt(8) }
            // position is fixed at creation, so a recycled row must call addButtons again to pass
            // its new position.
            setOnClickListener { listener?.invoke(it, position) }
        }
    }

    fun addButtons(layout: LinearLayout, position: Int, showButton: Int, clickIn: Boolean,
                   listener: ((child: View, position: Int) -> Unit)?) {
        // Clearing first stops repeated calls on a reused layout from stacking buttons.
        layout.removeAllViews()
        layout.addView(createButton(1, R.id.btn_order_contact_consumer, R.string.order_btn_customer_service, position, listener))
        if (clickIn) {
            layout.addView(createButton(1, R.id.btn_go_detail, R.string.order_btn_sign, position, listener))
        }
        when (showButton) {
            1 -> layout.addView(createButton(0, R.id.btn_order_receive, R.string.order_btn_start, position, listener))
            2 -> layout.addView(createButton(0, R.id.btn_order_receive_end, R.string.order_btn_complete, position, listener))
            3 -> layout.addView(createButton(0, R.id.btn_order_receive_stage_accept, R.string.order_btn_acceptance_part, position, listener))
            4 -> layout.addView(createButton(0, R.id.btn_order_receive_wait_accept, R.string.order_btn_acceptance_all, position, listener))
        }
        layout.visibility = if (layout.childCount > 0) View.VISIBLE else View.GONE
    }
}
