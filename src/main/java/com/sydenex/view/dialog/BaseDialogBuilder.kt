/*
 * cancelable and cancelOnTouchOutside are written into the fragment's arguments under the
 * companion keys, so the dialog class has to read them from there.
 */
package com.sydenex.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 对话框构建器：show() 创建 [clazz] 的实例，设置 buildArguments() 的参数，再交给 showFragment。
 * 子类覆写 buildArguments / createArguments / createBundle 之一，以及 showFragment / showDialog / show(fragment) 之一。
 */
open class BaseDialogBuilder(
    @JvmField val context: Context,
    @JvmField val fragmentManager: FragmentManager,
    @JvmField val clazz: Class<*>
) {
    @JvmField
    var cancelable = true

    @JvmField
    var cancelOnTouchOutside = true

    val manager: FragmentManager get() = fragmentManager

    open fun buildArguments(): Bundle? = createArguments()

    open fun createArguments(): Bundle? = createBundle()

    open fun createBundle(): Bundle? = null

    open fun showFragment(fragment: DialogFragment): DialogFragment = showDialog(fragment)

    open fun showDialog(fragment: DialogFragment): DialogFragment = show(fragment)

    open fun show(fragment: DialogFragment): DialogFragment {
        // Every dialog shown this way uses the same tag.
        fragment.show(fragmentManager, "simple_dialog")
        return fragment
    }

    fun build(): DialogFragment = show()

    fun show(): DialogFragment {
        // newInstance needs a no-argument constructor on clazz, and the cast fails when clazz is
        // not a DialogFragment.
        val fragment = clazz.newInstance() as DialogFragment
        // A null from the argument hooks is replaced by a fresh Bundle, so the two flags can
        // always be stored.
        val arguments = buildArguments() ?: Bundle()
        arguments.putBoolean(KEY_CANCELABLE, cancelable)
        arguments.putBoolean(KEY_CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside)
        fragment.arguments = arguments
        return showFragment(fragment)
    }

    companion object {
        const val KEY_CANCELABLE = "KEY_CANCELABLE"
        const val KEY_CANCEL_ON_TOUCH_OUTSIDE = "KEY_CANCEL_ON_TOUCH_OUTSIDE"
    }
}
