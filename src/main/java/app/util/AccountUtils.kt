/*
 * Java-callable front for the account extension functions in common.util.ext; each method passes
 * its arguments on unchanged. getInputText does not use its activity parameter. getValue returns
 * the stored value typed like defaultValue.
 */
package app.util

import android.app.Activity
import android.widget.EditText
import common.util.ext.isPhoneNumber

object AccountUtils {

    @JvmStatic
    fun getInputText(activity: Activity?, editText: EditText?): String? = common.util.ext.getInputText(editText)

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone.isPhoneNumber()

    @JvmStatic
    fun isLoggedIn(): Boolean = common.util.ext.isLoggedIn()

    @JvmStatic
    fun putValue(key: String, value: Any?) = common.util.ext.putValue(key, value)

    @JvmStatic
    fun <T : Any> getValue(key: String, defaultValue: T): T = common.util.ext.getValue(key, defaultValue)
}
