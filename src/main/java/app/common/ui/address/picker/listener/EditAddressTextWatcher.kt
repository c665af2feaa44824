/*
 * A TextWatcher that calls fragment.updateConfirmButton after every text change. The two earlier
 * callbacks do nothing, so the update sees the finished text.
 */
package app.common.ui.address.picker.listener

import android.text.Editable
import android.text.TextWatcher
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment

/**
 * 详细地址输入变化时刷新确认按钮状态
 */
class EditAddressTextWatcher(private val fragment: EditOrAddAddressFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.updateConfirmButton()
    }
}
