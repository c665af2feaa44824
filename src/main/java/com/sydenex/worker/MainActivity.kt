/*
 * Main screen with a radio group of four tabs, each mapped to a fragment tag. selectTab adds a
 * tab's fragment on first use, and otherwise shows it and hides the rest. On creation it wires the
 * home tab's touch listener to a double-tap detector; on a fresh start it also checks the home tab
 * and opens the privacy dialog while consent is missing. Deep links from onCreate and onNewIntent
 * both go to DeepLinkUtil.
 */
package com.sydenex.worker

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.crash.HomeTouchListener
import app.crash.NavCheckListener
import app.util.AccountUtils
import com.sydenex.worker.deeplink.DeepLinkUtil
import com.sydenex.worker.view.main.AccountFragment
import com.sydenex.worker.view.main.HomeFragment
import com.sydenex.worker.view.main.MessagesFragment
import com.sydenex.worker.view.main.PrivacyAgreementDialog
import com.sydenex.worker.view.main.WalletFragment

/**
 * The four tabs of the app: home, messages, wallet and account. Hands a deep link of its intent on,
 * and asks for the privacy consent on the first start.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Maps radio button id to fragment tag; the tags are how selectTab and the double-tap handler
     * find fragments again.
     */
    private val tabs = linkedMapOf(
        R.id.tvNavHome to "home", R.id.tvNavMessages to "messages",
        R.id.tvNavWallet to "wallet", R.id.tvNavAccount to "account"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navGroup = findViewById<RadioGroup>(R.id.rgNav)
        navGroup.setOnCheckedChangeListener(NavCheckListener(this))
        // A double tap on the checked home tab refreshes the home list.
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                (supportFragmentManager.findFragmentByTag("home") as? HomeFragment)?.onRefresh()
                return true
            }
        })
        findViewById<android.view.View>(R.id.tvNavHome).setOnTouchListener(HomeTouchListener(this, detector))
        // After recreation the FragmentManager restores the added tab fragments itself, so
        // checking home and asking for consent happen only on a fresh start.
        if (savedInstanceState == null) {
            navGroup.check(R.id.tvNavHome)
            // Any stored value other than true, including a missing one, opens the dialog.
            if (AccountUtils.getValue("worker_agree_privacy_agreement", false) != true) {
                PrivacyAgreementDialog.AgreementDialogBuilder(this, supportFragmentManager, PrivacyAgreementDialog::class.java).show()
            }
        }
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the newest intent.
        setIntent(intent)
        handleDeepLink(intent)
    }

    /** A link comes as the "url" extra or as the intent's data; the handler clears both. */
    private fun handleDeepLink(intent: Intent?) {
        // A non-null "url" extra wins even when it is empty; then the data string is not tried and
        // nothing is handled.
        val url = intent?.getStringExtra("url") ?: intent?.dataString
        if (!url.isNullOrEmpty()) {
            DeepLinkUtil.processDeepLinkUrl(this, url)
        }
    }

    /** Shows the fragment of the checked tab and hides the others; -1 keeps the current one. */
    fun selectTab(radioId: Int) {
        // Ids not in tabs, such as -1, return before any transaction starts.
        val tag = tabs[radioId] ?: return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        for (other in tabs.values) {
            val fragment = manager.findFragmentByTag(other)
            if (other == tag) {
                // The fragment is created on first selection and added with its tag, so later
                // selections find it and show it instead of making a new one.
                if (fragment == null) transaction.add(R.id.flContainer, createTab(tag), tag) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // Runs the transaction at once and does not throw when the activity state has already been
        // saved.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Only the four tags in tabs reach here, and "account" takes the else branch.
     */
    private fun createTab(tag: String): Fragment = when (tag) {
        "home" -> HomeFragment()
        "messages" -> MessagesFragment()
        "wallet" -> WalletFragment()
        else -> AccountFragment()
    }
}
