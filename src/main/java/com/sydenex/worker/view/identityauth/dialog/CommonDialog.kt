/*
 * Confirm/cancel dialog fragment whose texts travel in its arguments bundle. Builder writes the
 * title, content, confirm text and content gravity, and onViewCreated reads them back key by key,
 * calling prepareArguments() before each read; title and confirm fall back to resource strings.
 * The listener does not go through the bundle: Builder.show sets it on the fragment instance and
 * then shows the dialog with the "simple_dialog" tag. Clicks go to click-listener objects that
 * receive the dialog, and the content and cancel views are hidden whenever their text ends up
 * empty.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.core.dialog.builder.BaseDialogBuilder
import worker.identityauth.dialog.listener.CommonDialogFirstClickListener
import worker.identityauth.dialog.listener.CommonDialogSecondClickListener
import com.sydenex.view.dialog.BaseDialogFragment
import com.sydenex.worker.R
import common.view.ext.dialogMinHeight
import common.view.ext.setVisible

/**
 * 通用对话框
 */
class CommonDialog : BaseDialogFragment() {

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
        // A theme id of 0 means none was given, so the dialog falls back to CommonDialogTheme; an
        // animation id of 0 likewise leaves the window animation unset.
        val dialog = Dialog(attachedContext, if (themeResId == 0) R.style.CommonDialogTheme else themeResId)
        val window = dialog.window
        val windowAnimations = getWindowAnimationsResId()
        if (window != null) {
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations)
            }
            // Clears the window's own background, leaving all drawing to the inflated layout.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Cancelability and outside-touch cancel are copied from the fragment's settings onto the
        // Dialog it returns.
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_common, container, false)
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
        prepareArguments()
        // Builder sets no cancel text, so a dialog built through it has an empty cancel view,
        // hidden below; an empty content is hidden too.
        messageView!!.text = checkBundle("KEY_CONTENT", null as CharSequence?) as CharSequence?

        // 获取控件引用
        val confirmView = getView()?.findViewById<TextView>(R.id.tvConfirm)
        // 设置内容
        val defaultConfirm = getString(R.string.text_confirm)
        prepareArguments()
        confirmView!!.text = checkBundle("KEY_CONFIRM", defaultConfirm) as CharSequence?

        // 获取控件引用
        val cancelView = getView()?.findViewById<TextView>(R.id.tvCancel)
        // 设置内容
        prepareArguments()
        cancelView!!.text = checkBundle("KEY_CANCEL", null as CharSequence?) as CharSequence?

        // 设置消息内容的对齐方式，-1 表示不修改
        prepareArguments()
        // Builder always writes this key, as -1 unless contentGravity was set, so with the default
        // the layout's gravity is kept.
        val contentGravity = checkBundle("KEY_CONTENT_GRAVITY", -1) as Int?
        if (contentGravity == null || contentGravity != -1) {
            messageView!!.gravity = contentGravity!!
        }
      // 添加按钮点击事件
      confirmView?.setOnClickListener(CommonDialogFirstClickListener(this))
      cancelView?.setOnClickListener(CommonDialogSecondClickListener(this))

      // TextView turns null text into an empty string, so a content or cancel text that is missing
      // leaves its view hidden.
      messageView.setVisible(messageView!!.text.toString().isNotEmpty())
      cancelView.setVisible(cancelView!!.text.toString().isNotEmpty())
    }


    /**
     * Both callbacks have default bodies returning false, so an implementation may override either
     * one alone.
     */
    interface Listener {
        /**
         * 点击确定按钮了; true keeps the dialog open
         */
        fun onPositiveClick(view: View): Boolean = false

        /**
         * 点击取消按钮; true keeps the dialog open
         */
        fun onNegativeClick(view: View): Boolean = false
    }

   /**
    * The fragment class passed in must be CommonDialog or a subclass, because show casts to it.
    */
   class Builder(context: Context, fragmentManager: FragmentManager ,dialogFragmentClazz: Class<*>) :
      BaseDialogBuilder(context, fragmentManager, dialogFragmentClazz) {
        @JvmField
        var title: CharSequence? = null
        @JvmField
        var content: CharSequence? = null
        /**
         * confirmText and contentGravity have no setters and are assigned directly; a null
         * confirmText is still written to the bundle.
         */
        var confirmText: CharSequence? = null
       @JvmField
       var listener: Listener? = null
       var contentGravity = -1

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setMessage(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        override fun buildArguments(): Bundle? {
          val params = Bundle()
          params.putCharSequence("KEY_TITLE", title)
          params.putCharSequence("KEY_CONTENT", content)
          params.putCharSequence("KEY_CONFIRM", confirmText)
          params.putInt("KEY_CONTENT_GRAVITY", contentGravity)
          return params
        }

        /**
         * The listener is assigned to this instance only, not stored in the arguments, so it is
         * set just before the fragment is shown.
         */
        override fun show(dialogFragment: DialogFragment): DialogFragment {
            val dialog = dialogFragment as CommonDialog
            dialog.listener = this.listener
            dialog.show(fragmentManager, "simple_dialog")
            return dialog
        }
    }

  companion object {
    const val tag = 0
  }
}
