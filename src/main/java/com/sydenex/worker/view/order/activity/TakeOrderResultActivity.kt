/*
 * Shows the result of taking an order. It reads the boolean "is_success" extra from the launching
 * intent and fills the icon, title and description views with either the success resources or the
 * failure resources. The layout comes from getLayoutId, which overrides the toolbar base class.
 */
package com.sydenex.worker.view.order.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R

class TakeOrderResultActivity : ToolbarActivity() {
    /**
     * Assigned once in onCreate from the intent, and false when the extra is absent.
     */
    var isSuccess: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_take_order_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("")
        this.isSuccess = intent.getBooleanExtra("is_success", false)
        // The success path returns early, so tv_sub_title keeps whatever visibility the layout
        // gives it.
        if (this.isSuccess) {
            findViewById<ImageView>(R.id.icon)!!.setBackgroundResource(R.mipmap.icon_take_order_success)
            findViewById<TextView>(R.id.tv_title)!!.setText(R.string.take_order_success_title)
            findViewById<TextView>(R.id.tv_desc)!!.setText(R.string.take_order_success_des)
            return
        }
        // Only a failed result makes the sub-title visible; the remaining lines mirror the success
        // branch with failure resources.
        findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.icon)!!.setBackgroundResource(R.mipmap.icon_take_order_fail)
        findViewById<TextView>(R.id.tv_title)!!.setText(R.string.take_order_failed_title)
        findViewById<TextView>(R.id.tv_desc)!!.setText(R.string.take_order_failed_des)
    }
}
