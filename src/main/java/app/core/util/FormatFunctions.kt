/*
 * Plain-function forms of the app.util formatting helpers. Each one takes the value as an argument
 * and calls app.util's extension on it.
 */
package app.core.util

import app.util.formatYuan as yuanText
import app.util.formatYuanValue as yuanValue
import app.util.maskSuffix as masked

fun dpToPx(target: Any?, dpValue: Float): Int = app.util.dpToPx(target, dpValue)

fun formatYuan(value: CharSequence?): String = value.yuanText()

fun formatYuanValue(value: Double): String = value.yuanValue()

fun maskSuffix(text: String?, maskText: String?): String? = text.masked(maskText)
