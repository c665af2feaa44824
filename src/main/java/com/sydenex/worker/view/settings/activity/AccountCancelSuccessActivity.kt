/*
 * Static confirmation page for a finished cancellation: it sets the toolbar title and layout and
 * reads no intent data.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R

/**
 * 账号注销成功页面
 */
class AccountCancelSuccessActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("账号注销")
    }

    override fun layoutRes(): Int = R.layout.activity_account_cancel_success
}
