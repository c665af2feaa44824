/*
 * Handles clicks on a QuantitySelectView. When the view's type is 1, the first click makes its
 * edit field focusable, focuses it and asks the input method to show the keyboard. Every click
 * then calls onCountLimited on the view's listener, if one is set.
 */
package app.ui.quantity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.log.logd
import com.sydenex.view.widget.QuantitySelectView

/**
 * 点击数量选择按钮
 */
class QuantityClickListener : View.OnClickListener {

    private var quantitySelectView: QuantitySelectView

    constructor(selectNumButton: QuantitySelectView){
        this.quantitySelectView = selectNumButton
    }

    override fun onClick(view: View?) {

        logd(">>>>>>>editText>>type:"+quantitySelectView.type)
        if(quantitySelectView.type == 1) {//编辑框型
            // Once the field is focusable, later clicks skip the focus and keyboard steps.
            if (!quantitySelectView.editText.isFocusable) {
                quantitySelectView.editText.isFocusable = true
                quantitySelectView.editText.isFocusableInTouchMode = true
                quantitySelectView.editText.requestFocus()
                quantitySelectView.editText.context?.let {
                    try {
                        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(quantitySelectView.editText, 0)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
        quantitySelectView.listener?.onCountLimited()
    }
}
