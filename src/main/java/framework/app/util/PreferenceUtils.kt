/*
 * Reads and writes JSON values through common.util.ext, plus finding the Activity behind a
 * context.
 */
package framework.app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import common.util.ext.getValue
import common.util.ext.loadObject
import common.util.ext.readValue

object PreferenceUtils {

    /**
     * The activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            // A context that is neither an Activity nor a ContextWrapper ends the walk with null,
            // e.g. an Application's base context.
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * Stores a value that stays after logout.
     */
    @JvmStatic
    fun saveForever(key: String, value: Any?) = common.util.ext.putValue(key, value)

    /**
     * The value stored under key; when there is none, a new empty one of the class ("" for String).
     */
    @JvmStatic
    fun <T : Any> readForever(key: String, clazz: Class<T>): T = readValue(key, clazz) ?: clazz.newInstance()

    /**
     * The class read is that of defaultValue, so readForeverOrDefault("n", 0) decodes an Integer.
     */
    @JvmStatic
    fun <T : Any> readForeverOrDefault(key: String, defaultValue: T): T = getValue(key, defaultValue)

    @JvmStatic
    fun <T> readModel(clazz: Class<T>): T? = loadObject(clazz)

    /**
     * Checks only for a stored access token, not for the outcome of any request.
     */
    @JvmStatic
    fun isLoginSuccess(): Boolean = common.util.ext.isLoggedIn()

    @JvmStatic
    fun getUserId(): String? = common.util.ext.getUserId()
}
