/*
 * Dismisses the given dialog fragment on any click, even after its state has been saved.
 */
package app.core.ui.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

class CloseClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissAllowingStateLoss()
    }
}
