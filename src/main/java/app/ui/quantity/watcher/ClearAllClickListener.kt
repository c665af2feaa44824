/*
 * Empties the edit text on click. Unlike ClearClickListener, it tells no other listener.
 */
package app.ui.quantity.watcher

import android.view.View
import android.widget.EditText
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout

/**
 * 清空验证码输入
 */
class ClearAllClickListener(private val layout: VerifyCodeTextInputLayout, private val editText: EditText) : View.OnClickListener {
    override fun onClick(v: View) {
        editText.setText("")
    }
}
