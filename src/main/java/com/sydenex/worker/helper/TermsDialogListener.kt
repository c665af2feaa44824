/*
 * Positive-click handler for the order terms prompt: it opens the salary service terms screen with
 * the flag true, then returns the interface default result.
 */
package com.sydenex.worker.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog
import com.sydenex.worker.view.main.activity.SalaryServiceTermsActivity

class TermsDialogListener(private val activity: FragmentActivity) : ValidateCheckDialog.Listener {
    override fun onPositiveClick(view: View): Boolean {
        SalaryServiceTermsActivity.start(activity, true)
        return super.onPositiveClick(view)
    }
}
