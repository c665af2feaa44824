/*
 * Shows the withdrawal result page with the time the page opened and a close menu item that
 * finishes the activity.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Withdrawal result page
 */
class TakeMoneyResultResultActivity : ToolbarActivity() {

    override fun getLayoutId(): Int = R.layout.takemoney_activity_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_take_money_result))
        // The time is taken when this screen is created, using the device clock, default locale
        // and time zone, not a time from the server.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_time).text = timeFormat.format(Date())

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item falls through to the base class, which handles things such as the
        // toolbar's own buttons.
        if (item.itemId == R.id.menu_close) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
