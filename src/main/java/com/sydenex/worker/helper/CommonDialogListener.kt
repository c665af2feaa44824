/*
 * Dialog listener whose positive click only defers to the interface default.
 */
package com.sydenex.worker.helper

import android.view.View
import com.sydenex.worker.view.identityauth.dialog.CommonDialog

class CommonDialogListener : CommonDialog.Listener {
    override fun onPositiveClick(view: View): Boolean {
        return super.onPositiveClick(view)
    }
}
