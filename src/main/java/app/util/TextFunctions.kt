/*
 * Each function calls the extension of the same name on its argument.
 */
package app.util

// The plain-function forms of the text helpers, for callers that pass the text as an argument.

fun isBlankOrNull(text: String): Boolean = text.isBlankOrNull()

fun isNullOrNullString(text: CharSequence?): Boolean = text.isNullOrNullString()

/**
 * True only for a string of at least one character; null gives false.
 */
fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

fun formatYuan(value: CharSequence?): String = value.formatYuan()

/**
 * Passes null as the first argument of the two-argument overload.
 */
fun dpToPx(dpValue: Float): Int = dpToPx(null, dpValue)
