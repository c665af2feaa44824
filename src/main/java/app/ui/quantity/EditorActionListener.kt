/*
 * Any editor action corrects the count and tells the change listener, if one is set.
 */
package app.ui.quantity

import android.view.KeyEvent
import android.widget.TextView
import com.sydenex.view.widget.QuantitySelectView

/**
 * 键盘完成键：校正输入的数量
 */
class EditorActionListener(private val view: QuantitySelectView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        view.adjustCount()
        view.listener?.onChangeFinished()
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false
    }
}
