/*
 * Receiver-style forward of app.util.dpToPxInt; the receiver becomes its first argument.
 */
package lib.core.util

fun Any?.dpToPxInt(dpValue: Int): Int = app.util.dpToPxInt(this, dpValue)
