/*
 * Entry screen for account cancellation. It hands this activity to AccountCancelCheckListener on
 * the confirmation checkbox and to AccountCancelClickListener on the apply button, so what happens
 * on check or apply happens in those listeners.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import base.common.util.InputUtils
import app.settings.account.AccountCancelCheckListener
import app.settings.account.AccountCancelClickListener

/**
 * 账号注销页面
 */
class AccountCancellationActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("账号注销")
        val cbAccountCancellation = findViewById<CheckBox>(R.id.cbAccountCancellation)
        // With the safe call, a layout that lacks the checkbox simply gets no check listener.
        cbAccountCancellation?.setOnCheckedChangeListener(AccountCancelCheckListener(this))

        InputUtils.setClickListener(findViewById<Button>(R.id.btnApply), AccountCancelClickListener(this))
    }

    override fun layoutRes(): Int = R.layout.activity_account_cancellation
}
