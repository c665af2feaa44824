/*
 * Each extension forwards its receiver to the app.util function of the same name. The imports are
 * aliased so that the calls reach app.util and not these wrappers. The dp functions pass the
 * receiver as the first argument of app.util's two-argument forms.
 */
package app.core.util

import app.util.formatYuan as yuanText
import app.util.formatYuanValue as yuanValue
import app.util.roundUpCents as roundUp
import app.util.toDebugString as debugString

// ======================================================================
// The helpers of app.util under this package; the work is done there.
// ======================================================================

fun Any?.dpToPx(dpValue: Float): Int = app.util.dpToPx(this, dpValue)

fun Any?.dpToPxInt(dpValue: Int): Int = app.util.dpToPxInt(this, dpValue)

fun CharSequence?.formatYuan(): String = yuanText()

fun Double.formatYuanValue(): String = yuanValue()

fun String?.roundUpCents(): String = roundUp()

fun Any.toDebugString(): String = debugString()
