/*
 * Hosts MessagesFragment under this activity's toolbar, with the fragment's toolbar flag set to
 * false. A clear menu item resets the fragment's unread count and page index and reloads its data.
 */
package com.sydenex.worker.view.messages.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.main.MessagesFragment

/**
 * Function: 消息
 */
class MessageActivity : ToolbarActivity() {

    override fun createFragment(): Fragment {

        return MessagesFragment().apply {
            arguments = Bundle().apply {
                // Passed as a fragment argument, while the title is set by the activity itself in
                // onCreate.
                putBoolean("SHOW_TOOLBAR", false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("消息")
    }

    //显示 R.menu.menu_message_clear 菜单
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_message_clear, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.item_menu_message_clear ->{

                // The reset runs only when the container holds a MessagesFragment, so the tap does
                // nothing otherwise.
                val currFragment = supportFragmentManager.findFragmentById(getFragmentContainerId())
                if (currFragment is MessagesFragment) {
                    currFragment.apply {
                        unreadCount=0
                        pageIndex=1
                        // The fields are set first, so loadData(18) runs with unreadCount 0 and
                        // pageIndex 1.
                        loadData(18)
                    }
                }
            }

        }



        // Every menu item is reported as handled, and super.onOptionsItemSelected is never called.
        return true
    }



}
