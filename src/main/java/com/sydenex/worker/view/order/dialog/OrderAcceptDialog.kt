/*
 * Asks the user about accepting an order, with a text that the Builder passes in and two buttons.
 * Builder.showFragment sets createArguments() as the fragment's arguments before showing it, and
 * onViewCreated reads the "content" entry back into tv_content. The window setup matches the other
 * dialogs: base-class theme with a CommonDialogTheme fallback, optional animations and a
 * transparent background.
 */
package com.sydenex.worker.view.order.dialog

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
import com.sydenex.view.dialog.BaseDialogFragment
import com.sydenex.worker.R
import app.dialog.listener.OrderAcceptNoListener
import app.dialog.listener.OrderAcceptYesListener
import app.core.widget.dialog.DialogBuilder
import common.util.ext.getScreenHeight

class OrderAcceptDialog() : BaseDialogFragment() {
    /**
     * This class never invokes it. The yes and no listeners receive the dialog itself and can
     * reach this public field through it.
     */
    @JvmField var callback: ((accept: Boolean)->Unit)? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // fall back to the default dialog style when no theme is given
        val theme = themeResId().let {
            if (it == 0) R.style.CommonDialogTheme else it
        }
        return Dialog(dialogContext, theme).apply {
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside())
            window?.run {
                animationStyle().apply {
                    if (this != 0) {
                        setWindowAnimations(animationStyle())
                    }
                }

                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // layout resource of the order accept dialog
        return inflater.inflate(R.layout.dialog_order_accept, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the root view at least as tall as the screen.
        view.minimumHeight = getScreenHeight()
        this.view?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(OrderAcceptYesListener(this))
        this.view?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(OrderAcceptNoListener(this))
        // The text comes from checkBundle with the order_accept_part string given as its second
        // value. The cast throws ClassCastException if the result is not a CharSequence, and !!
        // throws if the layout has no tv_content.
        this.view?.findViewById<TextView>(R.id.tv_content)!!.text = checkBundle("content", getString(R.string.order_accept_part)) as CharSequence
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) :
            DialogBuilder(context, fragmentManager, clazz) {
        /**
         * Written under the "content" key, which onViewCreated reads back.
         */
        var content = ""
        override fun createArguments(): Bundle {
            return Bundle().apply {
                putString("content", content)
            }
        }

        override fun showFragment(fragment: DialogFragment): DialogFragment {
            return fragment.apply {
                // The arguments are set before show so they are in place when onViewCreated reads
                // "content".
                arguments = createArguments()
                show(this@Builder.fragmentManager, "simple_dialog")
            }
        }
    }

}
