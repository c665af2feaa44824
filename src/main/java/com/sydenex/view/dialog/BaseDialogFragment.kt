/*
 * Base dialog fragment that stores the host context in onAttach and, in onCreate, reads the two
 * cancel flags that BaseDialogBuilder wrote into the arguments. In onStart it applies the
 * subclass's gravity to the window. Subclasses override dialogStyle, windowAnimations and gravity,
 * and every alias getter returns one of those values. Arguments are always read through bundle,
 * which installs an empty Bundle when none was set, so lookups never meet null.
 */
package com.sydenex.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment

/**
 * 对话框基类：上下文、参数读取、可取消与点击外部取消（来自 BaseDialogBuilder 写入的参数）。
 */
open class BaseDialogFragment : DialogFragment() {

    /**
     * Set only in onAttach, so reading it or any of the aliases below before the fragment is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    val attachedContext: Context get() = mContext
    val dialogContext: Context get() = mContext
    val hostContext: Context get() = mContext

    /**
     * 点击对话框外部是否关闭
     */
    var canceledOnTouchOutside = true

    /**
     * 对话框主题，0 表示由子类决定
     */
    open val dialogStyle: Int get() = 0
    val style: Int get() = dialogStyle
    fun getThemeResId(): Int = dialogStyle
    fun themeResId(): Int = dialogStyle

    /**
     * 窗口动画，0 表示不设置
     */
    open val windowAnimations: Int get() = 0
    val animStyle: Int get() = windowAnimations
    fun getWindowAnimationsResId(): Int = windowAnimations
    fun animationStyle(): Int = windowAnimations
    fun getAnimationStyle(): Int = windowAnimations

    fun canceledOnTouchOutside(): Boolean = canceledOnTouchOutside
    fun cancelOnTouchOutside(): Boolean = canceledOnTouchOutside
    fun isCanceledOnTouchOutside(): Boolean = canceledOnTouchOutside
    val isOutsideCancelable: Boolean get() = canceledOnTouchOutside

    /**
     * 窗口位置
     */
    open val gravity: Int get() = Gravity.CENTER

    /**
     * 对话框参数，没有时为空 Bundle
     */
    val bundle: Bundle get() = prepareArguments()

    /**
     * The new empty Bundle is stored as the fragment's arguments, so later calls return that same
     * Bundle instead of a fresh one each time.
     */
    fun prepareArguments(): Bundle = arguments ?: Bundle().also { arguments = it }
    fun getArgs(): Bundle = bundle
    fun requireArgs(): Bundle = bundle

    /**
     * 参数中 [key] 的值，没有或为 null 时返回 [defaultValue]
     */
    fun getArgument(key: String, defaultValue: Any?): Any? = bundle.getArgumentValue(key, defaultValue)
    fun checkBundle(key: String, defaultValue: Any?): Any? = bundle.getArgumentValue(key, defaultValue)
    /**
     * A key stored with a null value gives defaultValue just as a missing key does; for example,
     * getArgument("title", "") returns "" in both cases.
     */
    fun Bundle.getArgumentValue(key: String, defaultValue: Any?): Any? = get(key) ?: defaultValue

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags default to true when the builder did not write them; BottomDialogFragment
        // copies them onto the dialog it creates.
        isCancelable = bundle.getBoolean(BaseDialogBuilder.KEY_CANCELABLE, true)
        canceledOnTouchOutside = bundle.getBoolean(BaseDialogBuilder.KEY_CANCEL_ON_TOUCH_OUTSIDE, true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(gravity)
    }
}
