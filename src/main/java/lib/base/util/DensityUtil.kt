/*
 * Receiver-style forwards to app.util; the receiver becomes dpToPx's first argument.
 */
package lib.base.util

import app.util.formatYuan as yuanText

fun Any?.dpToPx(dpValue: Float): Int = app.util.dpToPx(this, dpValue)

fun CharSequence?.formatYuan(): String = yuanText()
