/*
 * Help and feedback page whose only behaviour is a click on the online-service text view, handed
 * to HelpFeedbackClickListener with this activity; the listener decides what that click does.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import android.widget.TextView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import base.common.util.InputUtils
import app.settings.account.HelpFeedbackClickListener

/**
 * 帮助与反馈界面
 */
class HelpAndFeedbackActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("帮助与反馈")
        InputUtils.setClickListener(findViewById<TextView>(R.id.tvOnlineService), HelpFeedbackClickListener(this))
    }

    override fun layoutRes(): Int = R.layout.activity_help_and_feedback
}
