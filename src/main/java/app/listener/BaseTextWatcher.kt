/*
 * The two other TextWatcher callbacks do nothing here, and subclasses may still override them.
 */
package app.listener

import android.text.TextWatcher

/**
 * 只需实现 afterTextChanged 的 TextWatcher
 */
abstract class BaseTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
