/*
 * Reads a string resource via BaseApplication.context, throwing when it is null.
 */
package app.util

import androidx.annotation.StringRes
import com.sydenex.BaseApplication

fun getStringById(@StringRes id: Int): String {
    return BaseApplication.context!!.resources.getString(id)
}
