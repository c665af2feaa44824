/*
 * Enables the left button only above minCount and the right one only below maxCount. With min 1,
 * max 10 and a text of 1, left is off and right is on.
 */
package app.ui.quantity

import android.text.Editable
import app.listener.BaseTextWatcher
import com.sydenex.view.widget.QuantitySelectView

/**
 * 输入变化时更新左右按钮的可用状态
 */
class NumberTextWatcher(private val view: QuantitySelectView) : BaseTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // Empty or non-numeric text returns early and leaves both buttons unchanged.
        val number = s?.toString()?.trim()?.toIntOrNull() ?: return
        view.setLeftViewEnabled(number > view.minCount)
        view.setRightViewEnabled(number < view.maxCount)
    }
}
