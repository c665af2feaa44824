/*
 * Loading dialog that shows progress_loading_view on a transparent window, so only the layout
 * itself is visible, and ignores show calls while it is already added.
 */
package com.sydenex.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sydenex.R

/**
 * 加载进度对话框。
 */
class LoadingDialogFragment : DialogFragment() {

    /**
     * 是否监听网络变化
     */
    var listenNetwork = true

    fun setDialogCancelable(cancelable: Boolean) {
        // With false, neither the back key nor a touch outside dismisses the dialog.
        isCancelable = cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        return inflater.inflate(R.layout.progress_loading_view, container, false)
    }

    /**
     * 已添加时不重复显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Once the fragment is added, a second call does nothing instead of adding another copy of
        // this fragment.
        if (isAdded) {
            return
        }
        super.show(manager, tag)
    }
}
