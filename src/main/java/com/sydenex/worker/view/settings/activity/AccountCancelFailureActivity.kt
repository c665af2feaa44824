/*
 * Shows why an account cancellation failed. The reason strings in the intent's "DATA" list are
 * joined into one numbered text for tvErrorContent, but only when InputUtils.isNotEmptyList
 * accepts the list.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import android.widget.TextView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import base.common.util.InputUtils

/**
 * 账号注销异常页面
 */
class AccountCancelFailureActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("账号注销")
        val data = intentExtras().getStringArrayList("DATA")
        if (InputUtils.isNotEmptyList(data)) {
            // 按 "序号.原因" 逐行列出失败原因
            val sb = StringBuilder()
            var index = 0
            val size: Int = data!!.size
            if (size > 0) {
                do {
                    ++index
                    // The index is raised before appending, so labels start at 1 while data[index
                    // - 1] reads from 0; ["a","b"] gives "1.a\n2.b\n", ending in a newline.
                    sb.append(index).append(".").append(data[index - 1]).append("\n")
                } while (index < size)
            }
            findViewById<TextView>(R.id.tvErrorContent)!!.text = sb
        }
    }

    override fun layoutRes(): Int = R.layout.activity_account_cancel_failure
}
