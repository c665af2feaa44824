/*
 * Gives Java callers static forms of the common.util.ext session and text helpers, plus button
 * setters that accept null. getBoolean forwards the key and the default to getValue.
 */
package app.file

import android.view.View
import android.widget.Button
import common.util.ext.getValue
import common.util.ext.hasText

object SessionUtils {

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = getValue(key, defaultValue)

    @JvmStatic
    fun getUserId(): String? = common.util.ext.getUserId()

    @JvmStatic
    fun isLoggedIn(): Boolean = common.util.ext.isLoggedIn()

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = text.hasText()

    @JvmStatic
    fun setButtonEnabled(button: Button?, enabled: Boolean) {
        // A null button is ignored.
        button?.isEnabled = enabled
    }

    @JvmStatic
    fun setConfirmListener(button: Button?, listener: View.OnClickListener?) {
        // Passing a null listener clears the button's click listener.
        button?.setOnClickListener(listener)
    }
}
