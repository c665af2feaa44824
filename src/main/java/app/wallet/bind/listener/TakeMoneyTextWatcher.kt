/*
 * Enables the tvConfirm button only while the watched amount field holds at least one character.
 */
package app.wallet.bind.listener

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import app.listener.BaseTextWatcher
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.activity.TakeMoneyActivity

class TakeMoneyTextWatcher(private val activity: TakeMoneyActivity,
                           private val text: EditText
) :BaseTextWatcher(){

    override fun afterTextChanged(s: Editable?) {

        // Reads the EditText itself rather than s. Any character, including a space, counts as
        // input.
        val editTextValue = text.text.toString()
        activity.findViewById<Button>(R.id.tvConfirm).isEnabled = editTextValue.length >0
    }


}
