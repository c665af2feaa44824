/*
 * Opens the customer service chat. onCreate asks the Unicorn SDK for a service fragment with a
 * fixed title and consult source, placing the SDK's right-hand menu in the llRightMenu container.
 * createFragment returns that stored fragment. If the SDK returns none, a toast is shown and the
 * activity finishes.
 */
package com.sydenex.worker.view.messages.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.R
import app.toast.CustomToast

class MessagesServiceActivity : BaseActivity() {
    var serviceFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.activity_messages_service


    /**
     * Returns whatever onCreate stored, so it is null until the assignment after super.onCreate.
     */
    override fun createFragment(): Fragment? = serviceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("安心客服")
        val title = "安心客服"
        val source = ConsultSource("https://qiyukf.com", "安心客服", "custom information string")
        val rightMenuContainer = findViewById<FrameLayout>(R.id.llRightMenu)
        serviceFragment = Unicorn.newServiceFragment(title, source, rightMenuContainer)
        // Without a fragment there is nothing to show, so the user is told and the screen closes.
        if (null == serviceFragment) {
            CustomToast.maker.show(this, "暂时无法联系客服")
            finish()
        }

    }

}
