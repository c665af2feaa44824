/*
 * Confirmation dialog shown before a withdrawal. It displays the requested amount, the service
 * fee, the amount that arrives after the fee and the channel, then hands the confirm tap to a
 * click listener. A Builder writes the three values into the arguments bundle under KEY_ names and
 * copies the confirm callback onto the fragment; onViewCreated reads the same keys back.
 * onCreateDialog builds a transparent window so the layout draws its own background.
 */
package com.sydenex.worker.view.wallet.dialog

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
import app.core.dialog.builder.BaseDialogBuilder
import app.core.util.formatYuan
import app.core.util.formatYuanValue
import app.core.util.roundUpCents
import app.wallet.payway.listener.TakeMoneyConfirmClickListener
import common.ui.utils.ScreenUtils

class TakeMoneyConfirmDialog : BaseDialogFragment() {

    /**
     * Builder.show sets this rather than the arguments bundle, so a fragment recreated from its
     * bundle starts without it.
     */
    @JvmField var confirmListener: OnConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val style = style
        // A style of 0 (DEFAULT_STYLE) selects the transparent dialog theme; any other value is
        // used as given.
        val theme = if (style == 0) {
            R.style.Dialog_Transparent
        } else {
            style
        }

        val dialog = Dialog(hostContext, theme)
        val window = dialog.window
        val animStyle = animStyle
        if (window != null) {
            // An animStyle of 0 leaves the window's default animations in place.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle)
            }
            // The transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isOutsideCancelable)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_take_money_confirm, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A minimum height of the app screen height makes the content at least as tall as the
        // screen.
        view.setMinimumHeight(ScreenUtils.appScreenHeight())
        // Keys and types must match Builder.createArguments; the as casts throw if a stored value
        // has another type.
        val takeMoney = requireArgs().getArgumentValue("KEY_TAKE_AMOUNT", 0.0) as Double
        val serviceMoney = requireArgs().getArgumentValue("KEY_SERVICE_AMOUNT", 0.0) as Double
        val channel = requireArgs().getArgumentValue("KEY_CHANNEL", "") as String
        requireView().findViewById<TextView>(R.id.tvAmount).text = takeMoney.toString().formatYuan()
        requireView().findViewById<TextView>(R.id.tvServiceAmount).text = "${serviceMoney.formatYuanValue()}元"
        // The arrived amount is take minus fee, computed on BigDecimals built from the Doubles'
        // strings. For example, 1.0 and 0.9 give 0.1, where plain Double subtraction gives
        // 0.09999999999999998. The result then goes through roundUpCents and gets the 元 suffix.
        requireView().findViewById<TextView>(R.id.tvArrivedAmount).text = "${takeMoney.toString().toBigDecimal().subtract(serviceMoney.toString().toBigDecimal()).toString().roundUpCents()}元"
        requireView().findViewById<TextView>(R.id.tvChannel).text = channel

        // The safe call means no listener is set if tvConfirm is absent from the layout.
        requireView().findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(TakeMoneyConfirmClickListener(this))
    }

    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) : BaseDialogBuilder(
        context,
        fragmentManager,
        clazz
    ) {
        var takeAmount:Double = 0.0
        var serviceAmount:Double = 0.0
        var channel: String? = null
        /**
         * These three keys must stay identical to those read in onViewCreated; an unset Builder
         * sends 0.0, 0.0 and null.
         */
        override fun createArguments(): Bundle {
            return Bundle().apply {
                putDouble("KEY_TAKE_AMOUNT",takeAmount)
                putDouble("KEY_SERVICE_AMOUNT",serviceAmount)
                putString("KEY_CHANNEL",channel)
            }
        }

        var confirmListener: OnConfirmListener? = null

        /**
         * Throws ClassCastException unless the fragment is a TakeMoneyConfirmDialog. The listener
         * is copied before show, so it exists when the confirm view is wired.
         */
        override fun show(fragment: DialogFragment): DialogFragment {
            return (fragment as TakeMoneyConfirmDialog).apply {
                this.confirmListener = this@Builder.confirmListener
                show(this@Builder.fragmentManager, "simple_dialog")
            }
        }
    }

    interface OnConfirmListener{
        fun onClick(view:View):Boolean
    }

    companion object{
        /**
         * This matches the style value that onCreateDialog replaces with Dialog_Transparent.
         */
        const val DEFAULT_STYLE = 0
    }

}
