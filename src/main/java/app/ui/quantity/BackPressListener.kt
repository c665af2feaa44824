/*
 * On a back press from the edit text, the typed count is corrected first. Then the change-finished
 * listener is told, if one is set.
 */
package app.ui.quantity

import com.sydenex.view.widget.NumberSelectEditText
import com.sydenex.view.widget.QuantitySelectView

/**
 * 收起键盘时校正输入的数量
 */
class BackPressListener(private val view: QuantitySelectView) : NumberSelectEditText.OnEditTextBackPress {
    override fun onBackPress() {
        view.adjustCount()
        view.listener?.onChangeFinished()
    }
}
