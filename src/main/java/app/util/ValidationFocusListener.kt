/*
 * Focus listener for an input field: gaining focus clears and disables the error of the
 * TextInputLayout two levels above, losing focus calls onInputChanged on every non-null listener
 * so validation runs.
 */
package app.util

import android.view.View
import android.widget.EditText
import app.listener.OnInputChangedListener
import com.google.android.material.textfield.TextInputLayout

/**
 *  功能描述:验证输入内容框，在失去焦点后进行报错
 */
class ValidationFocusListener private constructor(vararg val listeners: OnInputChangedListener?, val editText: EditText?) : View.OnFocusChangeListener {

    /**
     * Wraps the single listener into the vararg array.
     */
    constructor(listener: OnInputChangedListener?, editText: EditText?) : this(*arrayOf(listener), editText = editText)

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // 输入框获得焦点时把错误状态除去
        if (hasFocus) {
            // Looks exactly two levels up; any other parent leaves the error untouched.
            val parent = editText?.parent?.parent
            if (parent is TextInputLayout) {
                parent.error = null
                parent.isErrorEnabled = false
            }
        }
        else
        {
            for (listener in listeners) {
                listener?.onInputChanged()
            }
        }
    }
}
