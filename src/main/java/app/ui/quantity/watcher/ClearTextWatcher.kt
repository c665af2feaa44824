/*
 * Keeps the layout's clear button and hasText flag in step with the edit field's text. The button
 * shows while the focused field has text and hides when the text is empty. Changes made while the
 * field is unfocused leave both untouched.
 */
package app.ui.quantity.watcher

import android.text.Editable
import android.view.View
import android.widget.EditText
import app.listener.BaseTextWatcher
import com.sydenex.view.widget.compoundtext.ClearTextInputLayout

class ClearTextWatcher : BaseTextWatcher {

    private var editText: EditText
    private var layout: ClearTextInputLayout

    constructor(editText: EditText, layout : ClearTextInputLayout){
        this.editText = editText
        this.layout = layout
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editText.isFocused) {
            // With no clear button, hasText is not updated either.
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
