/*
 * Click handler that flips the wallet fragment's balance visibility; the flag changes first so
 * refreshBalanceViews redraws with the new value.
 */
package app.main.listeners

import android.graphics.drawable.Drawable
import android.view.View
import app.click.DrawableClickListener
import com.sydenex.worker.view.main.WalletFragment

class ToggleClickListener(val fragment: WalletFragment, drawable: Drawable?) : DrawableClickListener(drawable) {
    override fun onClick(v: View) {
        fragment.balanceVisible = !fragment.balanceVisible
        fragment.refreshBalanceViews()
    }
}
