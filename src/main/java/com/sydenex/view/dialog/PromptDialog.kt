/*
 * Shows a title, message and two-button prompt as a DialogFragment. A `Builder` writes text,
 * colors and sizes into an arguments Bundle. The Builder's `showFragment` then hands its listener
 * to the created `PromptDialog` and shows it. `onCreateDialog` builds the window with a style,
 * animation and transparent background. `onViewCreated` reads the arguments back, hides an empty
 * title or message, and applies only the styling values that were set. Both buttons are wired to
 * cancel/confirm listeners that take this fragment.
 */
package com.sydenex.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.sydenex.R

import app.core.ui.dialog.BaseDialogBuilder
import app.core.ui.dialog.CancelClickListener
import app.core.ui.dialog.ConfirmClickListener

import common.util.ext.hasText
import common.util.ext.isTextValid
import common.util.ext.setVisible

open class PromptDialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
        @NonNull
        @JvmStatic
        fun newBuilder(context: Context): Builder {
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            val fragmentActivity = context as FragmentActivity
            val fragmentManager = fragmentActivity.supportFragmentManager
            return Builder(context, fragmentManager, PromptDialog::class.java)
        }

        @JvmStatic
        fun builder(context: Context): Builder = newBuilder(context)
    }

    /**
     * Set only by `Builder.showFragment`. It lives on this instance, not in the arguments Bundle.
     */
    var listener: ClickListener? = null //对话框回调函数


    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) : BaseDialogBuilder(context, fragmentManager, clazz) {
        var listener: ClickListener? = null
        @JvmField
        var title: String? = null
        @JvmField
        var message: CharSequence? = null
        @JvmField
        var confirmText: CharSequence? = null //右按钮的提示性字符
        /**
         * A value of -1 means unset. A size becomes -1f and is applied only when above 0f, and a
         * color is applied only when it is not -1.
         */
        var messageSize: Int = -1
        var messageColor = -1
        @JvmField
        var titleColor = -1
        var titleSize = -1
        /**
         * Every key written here must match the key `onViewCreated` reads exactly, including the
         * trailing space in the message-size key.
         */
        override fun buildArguments(): Bundle {
            val arguments = Bundle()
            // Always null here, so the left button's label comes from the default supplied in
            // `onViewCreated`.
            arguments.putCharSequence("LEFT_BUTTON_TEXT", null)
            arguments.putCharSequence("RIGHT_BUTTON_TEXT", confirmText)
            arguments.putString("TEXT_TITLE", title)
            arguments.putCharSequence("TEXT_MESSAGE", message)

            arguments.putFloat("MESSAGE_TEXT_SIZE ", this.messageSize.toFloat())
            arguments.putInt("MESSAGE_TEXT_COLOR", this.messageColor)
            arguments.putInt("TITLE_TEXT_COLOR", this.titleColor)
            arguments.putFloat("TITLE_TEXT_SIZE", this.titleSize.toFloat())
            return arguments

        }

        override fun showFragment(fragment: DialogFragment): DialogFragment {
            // This cast holds because `newBuilder` passes `PromptDialog::class.java` as the class
            // to create.
            val dialogFragment = fragment as PromptDialog
            dialogFragment.listener = listener
            dialogFragment.show(fragmentManager, "simple_dialog")
            return dialogFragment
        }


        fun setOnClickListener(onClickListener: ClickListener): PromptDialog.Builder {
            this.listener = onClickListener
            return this
        }

        fun setOnConfirmListener(onClickListener: ClickListener): PromptDialog.Builder = setOnClickListener(onClickListener)


    }


    // Dialog创建回调
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogStyle = dialogStyle
        // When `dialogStyle` is 0, the fallback style is used.
        val style = if (dialogStyle != 0) dialogStyle else R.style.EightyFivePercentDialogStyle
        val dialog = Dialog(mContext, style)
        val window = dialog.window
        val windowAnimations = windowAnimations
        if (window != null) {
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations)
            }
            // The transparent window background lets the inflated layout's own background show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCancelable(this.isCancelable)
        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside)
        return dialog
    }

    // Dialog视图创建回调
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_prompt_layout, container, false)
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments:Bundle = bundle
        val message = getArgument("TEXT_MESSAGE", "") as CharSequence
        val title = getArgument("TEXT_TITLE", "") as String
        val leftButtonText = getArgument("LEFT_BUTTON_TEXT", "取消") as CharSequence
        val rightButtonText = getArgument("RIGHT_BUTTON_TEXT", "确定") as CharSequence
        // This Builder never writes these two keys. Each is used only when the left or right text
        // fails `isTextValid`.
        val negativeButtonText = getArgument("TEXT_NEGATIVE_BUTTON", "") as String
        val positiveButtonText = getArgument("TEXT_POSITIVE_BUTTON", "") as String

        val messageTextColor = arguments.getInt("MESSAGE_TEXT_COLOR", -1)
        val messageTextSize = arguments.getFloat("MESSAGE_TEXT_SIZE ", 0f)
        val titleTextColor = arguments.getInt("TITLE_TEXT_COLOR", -1)
        val titleTextSize = arguments.getFloat("TITLE_TEXT_SIZE", 0f)
        requireView().findViewById<View>(R.id.tvTitle).setVisible(title.hasText())
        requireView().findViewById<TextView>(R.id.tvTitle).setText(title)
        requireView().findViewById<View>(R.id.tvMessage).setVisible(message.hasText())
        requireView().findViewById<TextView>(R.id.tvMessage).setText(message)

        if (isTextValid(leftButtonText)) requireView().findViewById<TextView>(R.id.tvCancel).setText(leftButtonText)
        else if (isTextValid(negativeButtonText)) requireView().findViewById<TextView>(R.id.tvCancel).setText(negativeButtonText)
        if (isTextValid(rightButtonText)) requireView().findViewById<TextView>(R.id.tvConfirm).setText(rightButtonText)
        else if (isTextValid(positiveButtonText)) requireView().findViewById<TextView>(R.id.tvConfirm).setText(positiveButtonText)

        if (messageTextColor != -1) {
            requireView().findViewById<TextView>(R.id.tvMessage).setTextColor(messageTextColor)
        }
        if (messageTextSize > 0f) {
            // Sizes are in pixels. For example, `messageSize = 42` gives 42 px, not 42 sp.
            requireView().findViewById<TextView>(R.id.tvMessage).setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize)
        }
        if (titleTextColor != -1) {
            requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(titleTextColor)
        }
        if (titleTextSize > 0f) {
            requireView().findViewById<TextView>(R.id.tvTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        }

        // Each click listener receives this fragment rather than the ClickListener directly.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(CancelClickListener(this))
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(ConfirmClickListener(this))
    }

    interface ClickListener {
        /**
         * The default bodies return false, so an implementer may override just one callback.
         */
        fun onCancelClick(view: View): Boolean = false
        fun onConfirmClick(view: View): Boolean = false
    }

    /**
     * Adds no members and only renames `ClickListener`.
     */
    interface OnButtonClickListener : ClickListener

}
