/*
 * Top-level shortcuts to Logger; logw logs at WARN under the default tag.
 */
package app.log

import android.util.Log

fun logd(msg: String?) = Logger.d(msg)

fun logd(tag: String?, msg: String?) = Logger.d(tag, msg)

fun logw(msg: String?) = Logger.println(Log.WARN, null, msg)
