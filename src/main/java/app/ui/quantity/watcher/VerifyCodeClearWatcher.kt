/*
 * Mirrors the field's emptiness into the verify-code layout's hasText flag and shows or hides its
 * clear button to match. Both updates happen only while the field has focus.
 */
package app.ui.quantity.watcher

import android.text.Editable
import android.view.View
import android.widget.EditText
import app.listener.BaseTextWatcher
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout

class VerifyCodeClearWatcher : BaseTextWatcher {

    private var editText: EditText
    private var layout: VerifyCodeTextInputLayout

    constructor(editText: EditText, layout : VerifyCodeTextInputLayout){
        this.editText = editText
        this.layout = layout
    }

    override fun afterTextChanged(editable: Editable?) {
        // Text set while unfocused, such as from code, leaves the button and flag as they were.
        if (editText.isFocused) {
            layout.clearButton?.apply {
                layout.hasText = !(editable == null || editable.isEmpty())
                if (layout.hasText) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

    }


}
