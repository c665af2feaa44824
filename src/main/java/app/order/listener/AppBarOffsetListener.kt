/*
 * Shows the group_top views only while the app bar is collapsed by less than alphaMaxOffset.
 */
package app.order.listener

import androidx.constraintlayout.widget.Group
import app.ext.setVisible
import com.google.android.material.appbar.AppBarLayout
import com.sydenex.worker.R
import com.sydenex.worker.view.order.activity.SignInListActivity
import kotlin.jvm.internal.Ref

class AppBarOffsetListener(private val alphaMaxOffset: Ref.IntRef, private val activity: SignInListActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        // The offset is 0 when expanded and goes negative while collapsing; with element 200, -150
        // keeps the group visible and -250 hides it. The IntRef is read on every call, so later
        // changes to it apply.
        if (verticalOffset > -alphaMaxOffset.element) {
            activity.findViewById<Group>(R.id.group_top).setVisible(true)
        } else {
            activity.findViewById<Group>(R.id.group_top).setVisible(false)
        }
    }
}
