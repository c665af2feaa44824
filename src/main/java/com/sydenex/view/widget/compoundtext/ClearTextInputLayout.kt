/*
 * Adds a clear button to a Material TextInputLayout when the ctil_cancel attribute supplies a
 * drawable. The constructor reads that drawable and uses reflection to reach the layout's private
 * input frame. The button is built lazily, on the first onMeasure that finds an attached EditText,
 * and that same pass registers either the caller's TextWatcher or a ClearTextWatcher. Every later
 * measure re-syncs the button's visibility and checked state with whether the text is empty,
 * copies the EditText padding onto it, and uses its width as compound drawable padding. A custom
 * TextWatcher must be set before that first measure.
 */
package com.sydenex.view.widget.compoundtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.ui.quantity.watcher.ClearClickListener
import app.ui.quantity.watcher.ClearTextWatcher
import app.util.dpToPx
import base.util.ReflectUtils
import com.google.android.material.R
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.sydenex.R as AppR

class ClearTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = R.attr.textInputStyle)
    : TextInputLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null if reflection finds no FrameLayout, yet onMeasure needs it non-null when it first
     * creates the button.
     */
    var inputFrame: FrameLayout ?= null
    var clearButton: CheckableImageButton ?= null
    var cancelDrawable: Drawable?= null
    /**
     * Recomputed on every onMeasure from whether the EditText's text is non-empty.
     */
    var hasText: Boolean = false
    @JvmField
    var drawableClickListener: DrawableClickListener? = null
    /**
     * Read only on the measure that creates the clear button. When non-null it replaces the
     * default ClearTextWatcher instead of being added beside it.
     */
    var textWatcher: TextWatcher? = null

    interface DrawableClickListener {
        fun onClick(view: View)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, AppR.styleable.ClearTextInputLayout)
        // Without this attribute cancelDrawable stays null, and onMeasure returns early and never
        // builds a clear button.
        if (ta.hasValue(AppR.styleable.ClearTextInputLayout_ctil_cancel)) {
            cancelDrawable = ta.getDrawable(AppR.styleable.ClearTextInputLayout_ctil_cancel)
        }
        ta.recycle()
        //通过反射获取TextInputLayout内部的输入框容器
        val filed = ReflectUtils.getFieldValue(this, "inputFrame")
        if(filed is FrameLayout) {
            inputFrame = filed
        }
    }

    fun setDrawableClickListener(value: DrawableClickListener?) {
        this.drawableClickListener = value
    }

    fun setOnTextChangedListener(value: TextWatcher?) {
        this.textWatcher = value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val editText = editText
        if (editText == null || cancelDrawable == null) {
            return
        }
        // The null check limits this block to one run per view, so the watcher and the button are
        // each added once.
        if (clearButton == null) {
            if (textWatcher != null) {
                editText.addTextChangedListener(textWatcher)
            } else {
                editText.addTextChangedListener(ClearTextWatcher(editText, this))
            }
            // The parent is passed only to produce matching layout params; attachToRoot is false,
            // so the button is added explicitly below.
            this.clearButton = LayoutInflater.from(context).inflate(R.layout.design_text_input_end_icon, inputFrame, false) as CheckableImageButton
            clearButton?.run {
                id = AppR.id.tv_clear_all
                setImageDrawable(cancelDrawable)
                inputFrame!!.addView(this)
                setOnClickListener(ClearClickListener(this@ClearTextInputLayout, editText))
            }
        }
        // Shifts the clear button left by the toggle's width so the two icons do not overlap.
        // Before the toggle is laid out its width is 0, so 40dp (48 * 5 / 6) is used as a
        // fallback.
        if(isPasswordVisibilityToggleEnabled) {
            var toggleDrawableWidth: Int = 0
            val toggleDrawable = ReflectUtils.getFieldValue(this, "endIconView")
            if(toggleDrawable is CheckableImageButton) {
                toggleDrawableWidth = toggleDrawable.width
            }
            if(toggleDrawableWidth == ClearTextInputLayout.DEFAULT_VALUE) {
                toggleDrawableWidth = dpToPx(48f * 5 / 6)
            }
            val params = clearButton!!.layoutParams as FrameLayout.LayoutParams
            params.marginEnd = toggleDrawableWidth
        }
        
        // Fills in a minimum height only when none is set, so a value given in the layout is kept.
        if(ViewCompat.getMinimumHeight(editText) <= 0) {
            editText.minimumHeight = ViewCompat.getMinimumHeight(this.clearButton!!)
        }

        hasText = editText.text.isNotEmpty()
        clearButton!!.visibility = if(hasText) View.VISIBLE else View.GONE
        clearButton!!.isChecked = hasText
        clearButton!!.setPadding(editText.paddingLeft, editText.paddingTop, editText.paddingRight, editText.paddingBottom)
        editText.compoundDrawablePadding = clearButton!!.measuredWidth
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
