/*
 * After each text change it calls onInputChanged on every non-null listener, then, if the text is
 * not empty, clears and disables the error of the TextInputLayout two levels above the EditText.
 * Emptying the field keeps any existing error.
 */
package app.util

import android.text.Editable
import android.widget.EditText
import app.listener.BaseTextWatcher
import app.listener.OnInputChangedListener
import com.google.android.material.textfield.TextInputLayout

/**
 *  功能描述:输入内容变化时通知监听，并在输入框有内容时除掉错误状态
 */
class ValidationTextWatcher (private val editText: EditText?, private vararg val listeners: OnInputChangedListener?) : BaseTextWatcher() {
    /**
     * Takes the listener first, matching the argument order of ValidationFocusListener's
     * constructor.
     */
    constructor(listener: OnInputChangedListener?, editText: EditText?) : this(editText, listener) {
    
    }
    
    override fun afterTextChanged(editable: Editable?) {
        for (listener in listeners) {
            if (listener == null) continue
            listener.onInputChanged()
        }
        if (editable != null && editable.isNotEmpty()) {
            val parent = editText?.parent?.parent
            if (parent is TextInputLayout) {
                parent.error = null
                parent.isErrorEnabled = false
            }
        }
    }
}
