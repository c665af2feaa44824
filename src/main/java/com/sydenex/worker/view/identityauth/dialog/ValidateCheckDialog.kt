/*
 * Validation prompt dialog fragment with a title, content, confirm and cancel buttons and an
 * optional icon. Each one is read from the arguments bundle with a resource or -1 default, and
 * prepareArguments() is called before every read. newBuilder creates a Builder bound to this
 * class. The Builder resolves string resources into text right away and writes them, with the
 * icon, gravity and cancel-visibility settings, into the bundle. Its show sets the listener on the
 * fragment instance before showing it under the "simple_dialog" tag. Confirm and cancel clicks go
 * to click-listener objects given this dialog.
 */
package com.sydenex.worker.view.identityauth.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.core.dialog.builder.BaseDialogBuilder
import worker.identityauth.dialog.listener.ValidateCheckFirstClickListener
import worker.identityauth.dialog.listener.ValidateCheckSecondClickListener
import com.sydenex.view.dialog.BaseDialogFragment
import com.sydenex.worker.R
import common.view.ext.dialogMinHeight
import common.view.ext.setVisible

/**
 * 校验提示对话框
 */
class ValidateCheckDialog : BaseDialogFragment() {
    companion object {
        const val tag = 0

        /**
         * Passes this class, so Builder.show's cast to ValidateCheckDialog holds for builders made
         * here.
         */
        @JvmStatic
        fun newBuilder(context: Context, fragmentManager: FragmentManager): Builder =
          Builder(context, fragmentManager, ValidateCheckDialog::class.java)
    }

    @JvmField
    var listener: Listener? = null

    /**
     * 创建一个Dialog对象
     *
     * @param savedInstanceState Bundle?
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 如果没有指定主题，则使用默认风格
        val themeResId = getThemeResId()
        // A theme id of 0 falls back to CommonDialogTheme, the same default CommonDialog uses; an
        // animation id of 0 leaves the window animation unset.
        val dialog = Dialog(attachedContext, if (themeResId == 0) R.style.CommonDialogTheme else themeResId)
        val window = dialog.window
        val windowAnimations = getWindowAnimationsResId()
        if (window != null) {
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations)
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside())
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.dialog_validate_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.minimumHeight = dialogMinHeight()
        // 获取控件引用
        val titleView = getView()?.findViewById<TextView>(R.id.tvTitle)

        // 设置标题
        val defaultTitle = getString(R.string.realname_identify_title)
        prepareArguments()
        titleView!!.text = checkBundle("KEY_TITLE", defaultTitle) as CharSequence?

        // 获取控件引用
        val messageView = getView()?.findViewById<TextView>(R.id.tvContent)

        // 设置内容
        val defaultContent = getString(R.string.realname_identify_desc)
        prepareArguments()
        // Unlike CommonDialog, content falls back to a resource string, and nothing here hides the
        // message view.
        messageView!!.text = checkBundle("KEY_CONTENT", defaultContent) as CharSequence?

        // 获取控件引用
        val confirmView = getView()?.findViewById<TextView>(R.id.tvConfirm)

        // 设置内容
        val defaultConfirm = getString(R.string.text_confirm)
        prepareArguments()
        confirmView!!.text = checkBundle("KEY_CONFIRM", defaultConfirm) as CharSequence?

        // 获取控件引用
        val cancelView = getView()?.findViewById<TextView>(R.id.tvCancel)

        // 设置取消按钮文字
        val defaultCancel = getString(R.string.text_next_time)
        prepareArguments()
        // Builder has no cancel-text field and never writes KEY_CANCEL.
        cancelView!!.text = checkBundle("KEY_CANCEL", defaultCancel) as CharSequence?
        // 设置取消按钮显示
        prepareArguments()
        // Builder writes this flag from showCancelButton, true by default; false hides the cancel
        // button while its text is still set.
        val showCancel = checkBundle("KEY_SHOW_CANCEL_BTN", true)

        cancelView.setVisible(showCancel as Boolean)

        // 设置消息内容的对齐方式，-1 表示不修改
        prepareArguments()
        // -1 keeps the layout's gravity; Builder writes -1 unless contentGravity is changed.
        val contentGravity = checkBundle("KEY_CONTENT_GRAVITY", -1) as Int?
        if (contentGravity == null || contentGravity != -1) {
            messageView!!.gravity = contentGravity!!
        }

        // 设置图标，-1 表示不修改
        prepareArguments()
        // An icon id other than -1 is applied as the ImageView's background, not its image source,
        // so it is drawn across the view's bounds.
        val icon = checkBundle("KEY_ICON", -1) as Int?
        if (icon == null || icon != -1) {
            val imageView = getView()?.findViewById<ImageView>(R.id.ivIcon)
            imageView!!.setBackgroundResource(
              icon!!
            )
        }

        // 添加按钮点击事件
        confirmView?.setOnClickListener(ValidateCheckFirstClickListener(this))
        cancelView?.setOnClickListener(ValidateCheckSecondClickListener(this))
    }

    /**
     * Both callbacks default to returning false, so an implementation may override either one
     * alone.
     */
    interface Listener {
        /**
         * 点击确定; true keeps the dialog open
         */
        fun onPositiveClick(view: View): Boolean = false

        /**
         * 点击取消按钮; true keeps the dialog open
         */
        fun onNegativeClick(view: View): Boolean = false
    }

   class Builder(context: Context, fragmentManager: FragmentManager,dialogFragmentClazz: Class<*>) :
      BaseDialogBuilder(context, fragmentManager, dialogFragmentClazz) {
        var title: CharSequence? = null
        var contentText: CharSequence? = null
        var confirmText: CharSequence? = null
        var listener: Listener? = null
        /**
         * showCancelButton, icon and contentGravity have no setters and are assigned directly;
         * icon and gravity keep -1 to mean unchanged.
         */
        var showCancelButton = true
        var icon = -1
        var contentGravity = -1

        /**
         * Each text setter resolves the resource at once with getText, so styled resource text
         * keeps its spans and the bundle carries text, not ids.
         */
        fun setTitleText(@StringRes titleResId: Int): Builder {
            this.title = context.getText(titleResId)
            return this
        }

        fun setContentText(@StringRes contentResId: Int): Builder {
            this.contentText = context.getText(contentResId)
            return this
        }

        fun setConfirmText(@StringRes confirmResId: Int): Builder {
            this.confirmText = context.getText(confirmResId)
            return this
        }

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Every field is written even when null or default; with no KEY_CANCEL entry, the cancel
         * label never comes from the Builder.
         */
        override fun buildArguments(): Bundle? {
            val params = Bundle()
            params.putCharSequence("KEY_TITLE", title)
            params.putCharSequence("KEY_CONTENT", contentText)
            params.putCharSequence("KEY_CONFIRM", confirmText)
            params.putInt("KEY_ICON", icon)
            params.putInt("KEY_CONTENT_GRAVITY", contentGravity)
            params.putBoolean("KEY_SHOW_CANCEL_BTN", showCancelButton)
            return params
        }

        /**
         * The listener is held only by the fragment instance, not by its arguments bundle.
         */
        override fun show(dialogFragment: DialogFragment): DialogFragment {
            val dialog = dialogFragment as ValidateCheckDialog
            dialog.listener = this.listener
            dialog.show(fragmentManager, "simple_dialog")
            return dialog
        }
    }
}
