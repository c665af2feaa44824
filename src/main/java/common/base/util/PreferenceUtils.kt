/*
 * Static Java access to common.util.ext: the stored user id, JSON preference writes by key, and
 * view visibility.
 */
package common.base.util

import android.view.View
import common.util.ext.setVisible

object PreferenceUtils {

    @JvmStatic
    fun getUserId(): String? = common.util.ext.getUserId()

    @JvmStatic
    fun putPreference(key: String, value: Any?) = common.util.ext.putValue(key, value)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)
}
