/*
 * Dialog listener for the wallet fragment: the positive button opens wallet settings, the negative
 * one does nothing, and both return false.
 */
package app.main.listeners

import android.view.View
import com.sydenex.worker.view.identityauth.dialog.CommonDialog
import com.sydenex.worker.view.main.WalletFragment

class WalletDialogListener(val fragment: WalletFragment) : CommonDialog.Listener {

    override fun onPositiveClick(v: View): Boolean {
        fragment.openWalletSettings()
        return false
    }

    override fun onNegativeClick(v: View): Boolean {
        return false
    }
}
