/*
 * Null and blank checks for strings and collections; isBlank and isNullOrNullString also treat the
 * text "null", in any letter case, as absent, while hasText does not.
 */
@file:JvmName("StringUtilKt")

package app.util

fun String.isBlank(): Boolean {
    // trim { it <= ' ' } strips spaces and ASCII control characters, not other Unicode whitespace.
    return this.isNullOrNullString() || this.trim { it <= ' ' }.isEmpty()
}

fun Collection<*>?.isEmptyCollection() : Boolean{
    return this == null || this.isEmpty()
}

fun Collection<*>?.isNotEmptyCollection() : Boolean{
    return !this.isEmptyCollection()
}

fun String.isBlankOrNull(): Boolean {
    return this.isBlank() || this.isNullOrNullString()
}

fun CharSequence?.isNullOrNullString():Boolean
{
    return this == null || "null".equals(this.toString(),true)
}

/**
 * 有文字
 * @return `true`:字符串非null，且去除首尾空白后不为空
 */
fun String?.hasText(): Boolean {
    return this != null && this.trim { it <= ' ' }.isNotEmpty()
}
