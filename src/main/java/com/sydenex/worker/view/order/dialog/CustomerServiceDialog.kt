/*
 * Shows the dialog_customer_service layout as a dialog with confirm and cancel buttons, whose
 * listeners receive this dialog. onCreateDialog builds the window from the base class's theme,
 * cancel settings and animation settings, and uses CommonDialogTheme when the theme id is 0.
 * onViewCreated wires the two buttons, and the Builder shows the dialog with an empty arguments
 * bundle.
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
import app.dialog.listener.CustomerServiceCloseListener
import app.dialog.listener.CustomerServiceDismissListener
import app.core.widget.dialog.DialogBuilder
import common.util.ext.getScreenHeight

class CustomerServiceDialog() : BaseDialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // fall back to the default dialog style when no theme is given
        val theme = themeResId().let {
            if (it == 0) R.style.CommonDialogTheme else it
        }
        return Dialog(dialogContext, theme).apply {
            // Cancel behaviour comes from the fragment's isCancelable and the base class's
            // canceledOnTouchOutside, so those are the values to change.
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside())
            window?.run {
                animationStyle().apply {
                    // An animation style of 0 skips this call, and the window keeps the theme's
                    // own animations.
                    if (this != 0) {
                        setWindowAnimations(animationStyle())
                    }
                }

                // The transparent window background lets only the inflated layout's own background
                // show.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // layout resource of the customer service dialog
        return inflater.inflate(R.layout.dialog_customer_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the root view at least as tall as the screen, however little content it holds.
        view.minimumHeight = getScreenHeight()
        this.view?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(CustomerServiceDismissListener(this))
        this.view?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(CustomerServiceCloseListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) :
            DialogBuilder(context, fragmentManager, clazz) {

        /**
         * This dialog reads no arguments, so an empty bundle is returned.
         */
        override fun createArguments(): Bundle {
            return Bundle().apply {
            }
        }

        override fun showFragment(fragment: DialogFragment): DialogFragment {
            return fragment.apply {
                show(this@Builder.fragmentManager, "simple_dialog")
            }
        }
    }

}
