/*
 * A top-level form that passes target and dpValue straight to app.util.dpToPxInt.
 */
package app.common.util

fun dpToPxInt(target: Any?, dpValue: Int): Int = app.util.dpToPxInt(target, dpValue)
