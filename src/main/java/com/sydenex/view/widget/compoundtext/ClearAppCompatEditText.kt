package com.sydenex.view.widget.compoundtext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 输入框（清除按钮由外层 ClearTextInputLayout 提供）
 */
class ClearAppCompatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr)
