/*
 * Turns a TextInputLayout into a verification-code field: a prompt text at the end of the input,
 * an optional clear button beside it, and a countdown that disables the prompt while a code is
 * pending. Attributes supply the prompt text, the countdown length, the disabled-text pattern, the
 * clear drawable and two text appearances. The end-icon frame, found by reflection, hosts both
 * added views. onMeasure creates the prompt and the clear button once each, then on every pass
 * widens the EditText's end padding by their widths. startCountdown schedules countdownTask on the
 * TaskTimer, and each run posts a PromptUpdateRunnable to this view; reset cancels the countdown
 * and restores the prompt.
 */
package com.sydenex.view.widget.compoundtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.task.DelayedTask
import app.ui.quantity.watcher.ActionClickListener
import app.ui.quantity.watcher.ClearAllClickListener
import app.ui.quantity.watcher.PromptClickListener
import app.ui.quantity.watcher.PromptUpdateRunnable
import app.ui.quantity.watcher.VerifyCodeClearWatcher
import app.util.dpToPx
import app.util.isNullOrNullString
import base.util.ReflectUtils
import com.google.android.material.R
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.sydenex.R as AppR
import com.sydenex.timer.TaskTimer
import java.text.MessageFormat

//验证码View
class VerifyCodeTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = R.attr.textInputStyle)
    : TextInputLayout(context, attrs, defStyleAttr) {
    /**
     * Holds TextInputLayout's end-icon frame found by reflection, not its input frame. If it stays
     * null, the prompt and clear button are created but never attached.
     */
    var inputFrame: FrameLayout ?= null
    var clearButton: CheckableImageButton?= null
    var promptView: CheckedTextView? = null
    var cancelDrawable: Drawable?= null

    var hasText: Boolean = false
    var promptText: CharSequence? = null
    var disableText: CharSequence? = null
    /**
     * Full countdown length in seconds. startCountdown copies it into remainingSeconds, which each
     * task run then decrements.
     */
    var countdownSeconds: Long = 60
    var remainingSeconds: Long = 60
    var clickListener: ActionClickListener? = null
    val timer = TaskTimer(1000L)
    /**
     * Each run decrements before it checks. With 60 seconds, the first run formats 59, and the
     * 60th run reaches 0 and posts true with promptText instead of the countdown text. UI changes
     * go through post on this view rather than being applied directly.
     */
    val countdownTask = object: DelayedTask() {
        override fun run() {
            remainingSeconds--
            if (remainingSeconds <= 0) {
                // 3 tells TaskTimer not to post this task again; startCountdown sets it back to 1.
                retries = 3
                post(PromptUpdateRunnable(true, this@VerifyCodeTextInputLayout, promptText))
                return
            }
            var text = formatDisableText(remainingSeconds)
            post(PromptUpdateRunnable(false, this@VerifyCodeTextInputLayout, text))
        }
    }

    /**
     * These fields keep the EditText's original padding. editPaddingEnd starts at -1 as a "not yet
     * captured" marker, because a real padding of 0 must still be recorded.
     */
    var editPaddingStart = DEFAULT_VALUE
    var editPaddingEnd = -1
    var editPaddingTop = DEFAULT_VALUE
    var editPaddingBottom = DEFAULT_VALUE
    /**
     * Resource id from vctilTextAppearance, or 0 when unset. Throughout the class, 0 means "no
     * appearance given".
     */
    @StyleRes
    val textAppearance: Int
    @StyleRes
    val disableTextAppearance: Int
    init {
        // Disables the built-in end icon; the added views are placed in that same end-icon frame
        // instead.
        endIconMode = TextInputLayout.END_ICON_NONE
        val ta = context.obtainStyledAttributes(attrs, AppR.styleable.VerifyCodeTextInputLayout)
        if (ta.hasValue(AppR.styleable.VerifyCodeTextInputLayout_vctil_text)) {
            promptText = ta.getText(AppR.styleable.VerifyCodeTextInputLayout_vctil_text)
        }
        if (ta.hasValue(AppR.styleable.VerifyCodeTextInputLayout_vctilTime)) {
            // Read only when the attribute is present. Without vctilTime, countdownSeconds stays
            // 60.
            countdownSeconds = ta.getInt(AppR.styleable.VerifyCodeTextInputLayout_vctilTime, 60).toLong()
        }
        if (ta.hasValue(AppR.styleable.VerifyCodeTextInputLayout_vctilDisableText)) {
            disableText = ta.getText(AppR.styleable.VerifyCodeTextInputLayout_vctilDisableText)
        }
        // Falls back to a default MessageFormat pattern when the attribute is missing or empty, or
        // when isNullOrNullString is true for it; its {0} receives the remaining seconds.
        if((disableText.isNullOrNullString() || disableText.isNullOrEmpty())) {
            disableText = "重新获取({0})"
        }
        if (ta.hasValue(AppR.styleable.VerifyCodeTextInputLayout_vctil_cancel)) {
            cancelDrawable = ta.getDrawable(AppR.styleable.VerifyCodeTextInputLayout_vctil_cancel)
        }
        // Both ids fall back to DEFAULT_VALUE (0) when unset, which the methods below treat as
        // "not given".
        textAppearance = ta.getResourceId(AppR.styleable.VerifyCodeTextInputLayout_vctilTextAppearance, DEFAULT_VALUE)
        disableTextAppearance = ta.getResourceId(AppR.styleable.VerifyCodeTextInputLayout_vctilDisableTextAppearance, DEFAULT_VALUE)

        ta.recycle()
        //通过反射获取TextInputLayout内部的尾部图标容器
        val filed = ReflectUtils.getFieldValue(this, "endIconFrame")
        if (filed is FrameLayout) {
            inputFrame = filed
        }
    }

    //重置计时器...
    fun reset() {
        // Uses the same three cancellation steps as startCountdown: it drops the registered tasks,
        // removes every pending callback on the timer's handler (a queued countdownTask included),
        // and marks the timer inactive.
        timer.tasks.clear()
        timer.handler?.removeCallbacksAndMessages(null)
        timer.active = false
        promptView?.let {
            it.isEnabled = true
            it.text = promptText
            // Reapplies the enabled appearance only when one was given; otherwise the prompt keeps
            // its current appearance.
            if(textAppearance != DEFAULT_VALUE) {
                TextViewCompat.setTextAppearance(it, textAppearance)
            }
        }
    }

    //设置文本外观
    fun applyTextAppearance(enabled: Boolean) {
        // An enabled prompt with a textAppearance uses it. A disabled prompt, or an enabled one
        // without textAppearance, uses disableTextAppearance. If that is also 0, the
        // VerifyCodeDefaultTextAppearance style applies. Example: textAppearance 0 and enabled
        // true selects disableTextAppearance.
        promptView?.run {
            this.isEnabled = enabled
            var textAppearance = textAppearance
            if (textAppearance == DEFAULT_VALUE || !enabled) {
                textAppearance = disableTextAppearance
                if (textAppearance == DEFAULT_VALUE) {
                    textAppearance = DEFAULT_VALUE
                }
            }
            TextViewCompat.setTextAppearance(this,
                if(textAppearance == DEFAULT_VALUE) AppR.style.VerifyCodeDefaultTextAppearance else textAppearance)
        }
    }

    /**
     * MessageFormat fills {0} with the number using locale formatting, so 1000 can show as
     * "1,000". Single quotes in the pattern act as escape characters rather than literal text.
     */
    fun formatDisableText(remainingSeconds: Long): CharSequence {
        return MessageFormat.format(disableText.toString(), remainingSeconds)
    }

    //开启计时器,...
    fun startCountdown() {
        // promptView!! is reached only when a disabled appearance is set, and then onMeasure must
        // already have created the prompt.
        if(disableTextAppearance != DEFAULT_VALUE) {
            TextViewCompat.setTextAppearance(promptView!!, disableTextAppearance)
        }
        //取消之前的任务
        timer.tasks.clear()
        timer.handler?.removeCallbacksAndMessages(null)
        timer.active = false
        // Restarting in the middle of a countdown begins again from the full length.
        remainingSeconds = countdownSeconds
        promptView?.run {
            isEnabled = false
            text = formatDisableText(remainingSeconds)
        }
        timer.start()
        //每隔1秒执行一次倒计时任务
        timer.delay = 1000L
        // Sets retries back to 1, undoing the 3 written when a previous countdown ended. startTime
        // and delay match the 1 s first post below.
        countdownTask.retries = 1
        countdownTask.startTime = 1000L
        if (!timer.started) {
            timer.start()
        }
        // The first run is posted directly with a 1 s delay. The task is also registered in
        // timer.tasks under key 0, so reset and startCountdown clear it from both places.
        timer.handler?.postDelayed(countdownTask, 1000L)
        timer.tasks.put(0, countdownTask)
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    fun setDrawableClickListener(value: ActionClickListener?) {
        this.clickListener = value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var editText = editText
        if(editText == null) {
            return
        }
        //存储相应的Padding
        if(editPaddingEnd == -1) {
            // Captured once, on the first measure, before the end padding below is enlarged by the
            // prompt and clear widths.
            editPaddingEnd = editText.paddingRight
            editPaddingStart = editText.paddingLeft
            editPaddingTop = editText.paddingTop
            editPaddingBottom = editText.paddingBottom
        }
        // Created once, and only when promptText exists. applyTextAppearance(false) leaves it
        // disabled and in the disabled appearance.
        if(promptText != null && promptView == null) {
            this.promptView = CheckedTextView(context).apply { gravity = Gravity.CENTER }
            promptView?.run {
                text = promptText
                applyTextAppearance(false)
                id = AppR.id.tv_prompt
                inputFrame?.addView(this, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.CENTER_VERTICAL))
                setOnClickListener(PromptClickListener(this@VerifyCodeTextInputLayout))
                // Copies the captured original EditText padding onto the prompt.
                setPadding(editPaddingStart, editPaddingTop, editPaddingEnd, editPaddingBottom)
            }
        }
        // Created once, only when a cancel drawable exists; VerifyCodeClearWatcher is attached at
        // the same moment.
        if(cancelDrawable != null && clearButton == null) {
            editText.addTextChangedListener(VerifyCodeClearWatcher(editText, this@VerifyCodeTextInputLayout))
            clearButton = LayoutInflater.from(context).inflate(R.layout.design_text_input_end_icon, inputFrame, false) as CheckableImageButton
            hasText = editText.text.isNotEmpty()
            clearButton?.run {
                id = AppR.id.tv_clear_all
                setImageDrawable(cancelDrawable)
                visibility = if(hasText) View.VISIBLE else View.GONE
                isChecked = hasText
                val params = FrameLayout.LayoutParams(-2, -2)
                params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                inputFrame?.addView(this, params)
                setOnClickListener(ClearAllClickListener(this@VerifyCodeTextInputLayout, editText))
                // Places the clear button left of the prompt by the prompt's width, or by 70dp
                // when the prompt is missing or not yet measured. params is the same object passed
                // to addView, so setting the margin after adding still takes effect.
                var width = promptView?.measuredWidth ?: DEFAULT_VALUE
                params.marginEnd = if(width == DEFAULT_VALUE) dpToPx(70f) else width
            }
        }

        // UNSPECIFIED with size 0 lets a child report its natural size. It is used only when a
        // view's measuredWidth is still 0.
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val spec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        var promptWidth: Int = DEFAULT_VALUE
        var promptHeight = DEFAULT_VALUE
        promptView?.run{
            promptWidth = this.measuredWidth
            if (promptWidth == DEFAULT_VALUE) {
                measure(spec, spec2)
                promptWidth = this.measuredWidth
            }
            // Heights come from each view's minimum height, not its measured height, and an absent
            // view contributes 0.
            promptHeight = ViewCompat.getMinimumHeight(this)
        }?:run {
            promptWidth = DEFAULT_VALUE
        }

        var clearWidth: Int = DEFAULT_VALUE
        var clearHeight: Int = DEFAULT_VALUE
        clearButton?.run{
            clearWidth = measuredWidth
            if(clearWidth == DEFAULT_VALUE) {
                measure(spec, spec2)
                clearWidth = measuredWidth
            }
            clearHeight = ViewCompat.getMinimumHeight(this)
        }?:run {
            clearWidth = DEFAULT_VALUE
        }

        //都是用px
        if(ViewCompat.getMinimumHeight(editText) <= 0) {
            editText.minimumHeight = maxOf(clearHeight, promptHeight)
        }

        // Recomputed from the captured originals on every pass, so the end padding does not
        // accumulate. Example: original end 16px, prompt 120px and clear 48px give 184px.
        editText.setPadding(editPaddingStart, editPaddingTop, editPaddingEnd + promptWidth + clearWidth, editPaddingBottom)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
