/*
 * The text is cleared before drawableClickListener runs, so that listener already sees an empty
 * field. With no listener set, only the clear happens.
 */
package app.ui.quantity.watcher

import android.view.View
import android.widget.EditText
import com.sydenex.view.widget.compoundtext.ClearTextInputLayout

/**
 * 清空输入并通知 drawableClickListener
 */
class ClearClickListener(private val layout: ClearTextInputLayout, private val editText: EditText) : View.OnClickListener {
    override fun onClick(v: View) {
        editText.setText("")
        layout.drawableClickListener?.onClick(v)
    }
}
