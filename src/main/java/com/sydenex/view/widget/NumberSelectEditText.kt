/*
 * Edit text that hands back presses reaching it before the input method to an optional listener.
 */
package com.sydenex.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 数量输入框：软键盘打开时按返回键会通知 [OnEditTextBackPress]。
 */
class NumberSelectEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnEditTextBackPress {
        fun onBackPress()
    }

    var onEditTextBackPress: OnEditTextBackPress? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of back fires the callback, so one press gives one call; super still
        // runs, so the listener cannot consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onEditTextBackPress?.onBackPress()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
