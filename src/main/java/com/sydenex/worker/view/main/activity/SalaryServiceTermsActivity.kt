/*
 * Shows the labour service terms page inside the browser activity and adds a footer holding a
 * terms checkbox and a confirm button. start packs the page address, title and from_order flag
 * into the intent, and onCreate reads that flag back and sets the checkbox from a flag stored per
 * user.
 */
package com.sydenex.worker.view.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import app.file.SessionUtils
import app.network.config.AppConstants
import app.salary.listener.SalaryTermsCheckListener
import app.salary.listener.SalaryTermsConfirmListener
import com.sydenex.worker.R
import com.sydenex.worker.view.browser.BrowserActivity

/**
 *
 * @description 劳务服务条款
 *
 */
class SalaryServiceTermsActivity : BrowserActivity() {

    companion object{

        /**
         * The extras use the keys URL, TITLE, CATCH_TITLE and from_order, and the page address is
         * AppConstants.BASE_URL followed by wap/worker/rules.
         */
        fun start(context: Activity, fromOrder: Boolean) {
            val title = context.getString(R.string.title_salary_terms)
            val intent = Intent(context, SalaryServiceTermsActivity::class.java)
            intent.putExtra("URL", AppConstants.BASE_URL + "wap/worker/rules")
            intent.putExtra("TITLE", title)
            intent.putExtra("CATCH_TITLE", false)
            intent.putExtra("from_order", fromOrder)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val footer = findViewById<FrameLayout>(R.id.footer_view_container)

        (footer!!.addView(View.inflate(this, R.layout.footer_salary_service_terms, null)))

        SessionUtils.setConfirmListener(findViewById<Button>(R.id.btn_confirm), SalaryTermsConfirmListener(this))

        findViewById<CheckBox>(R.id.cb_service).setOnCheckedChangeListener(SalaryTermsCheckListener(this))

        fromOrder = getBundle().getBoolean("from_order")

        // The user id is appended to the key, so a user with id 42 reads has_read_order_tips_42
        // and each user keeps a separate flag.
        val key = String.format("has_read_order_tips_%s", SessionUtils.getUserId())

        // When nothing is stored under the key, the result is false.
        val hasRead : Boolean = SessionUtils.getBoolean(key, false)

        // Once the flag is set, the checkbox is shown ticked and disabled, so it can no longer be
        // unticked.
        findViewById<CheckBox>(R.id.cb_service).isEnabled = !hasRead

        findViewById<CheckBox>(R.id.cb_service).isChecked = hasRead

        SessionUtils.setButtonEnabled(findViewById<Button>(R.id.btn_confirm), !hasRead)
    }


    @JvmField
    var fromOrder = false

}
