/*
 * When no listener is set, or the listener returns false, the comparison with true fails and the
 * dialog is dismissed, even after its state was saved.
 */
package app.core.ui.dialog

import android.view.View
import com.sydenex.view.dialog.SwitchPhotoDialog

/**
 * 调用 listener 的 onPhotoClick，返回 true 时不关闭对话框。
 */
class PhotoClickListener(private val dialog: SwitchPhotoDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.listener?.onPhotoClick(v) != true) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
