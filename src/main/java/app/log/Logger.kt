/*
 * Every overload ends in println, which sets the priority and fills in the defaults. d, log, info
 * and e differ only in the priority they pass.
 */
package app.log

import android.util.Log

/**
 * The app's log: each message goes to logcat, under [TAG] when no tag is given.
 */
object Logger {

    const val TAG = "Logger"

    @JvmStatic
    fun println(priority: Int, tag: String?, msg: String?) {
        // Log.println needs a non-null message, so a null message is logged as the text null.
        Log.println(priority, tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?) = println(priority, tag, msg)

    @JvmStatic
    fun log(msg: String?) = println(Log.DEBUG, null, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = println(Log.DEBUG, tag, msg)

    @JvmStatic
    fun d(msg: String?) = println(Log.DEBUG, null, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = println(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(msg: String?) = println(Log.INFO, null, msg)

    @JvmStatic
    fun e(msg: String?) = println(Log.ERROR, null, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = println(Log.ERROR, tag, msg)

    /**
     * Same as e, with the default tag.
     */
    @JvmStatic
    fun error(msg: String?) = e(msg)
}
