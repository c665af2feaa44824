/*
 * When no listener is set, or the listener returns false, the comparison with true fails and the
 * prompt is dismissed, even after its state was saved.
 */
package app.core.ui.dialog

import android.view.View
import com.sydenex.view.dialog.PromptDialog

/**
 * 调用 listener 的 onConfirmClick，返回 true 时不关闭对话框。
 */
class ConfirmClickListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.listener?.onConfirmClick(v) != true) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
