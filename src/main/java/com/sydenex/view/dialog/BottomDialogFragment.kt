/*
 * Bottom dialog that builds a plain Dialog with the subclass style, clears its window background
 * and copies the base class's cancel flags onto it. In onStart it stretches the window across the
 * full width, after the base onStart has set bottom gravity.
 */
package com.sydenex.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

/**
 * 从底部弹出、宽度铺满的对话框。
 */
open class BottomDialogFragment : BaseDialogFragment() {

    override val gravity: Int get() = Gravity.BOTTOM

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // mContext is already set because onAttach runs before onCreateDialog, and a dialogStyle
        // of 0 falls back to BottomDialogStyle.
        val dialog = Dialog(mContext, if (dialogStyle != 0) dialogStyle else com.sydenex.R.style.BottomDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
