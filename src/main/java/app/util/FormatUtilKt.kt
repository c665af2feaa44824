/*
 * Formatting helpers: a reflective field dump, suffixing with the last four characters of a second
 * string, and yuan amounts with two decimals.
 */
package app.util

import common.util.toDoubleOrDefault
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * 获取对象各字段的调试字符串
 * @return 以大括号包起来的属性值，以逗号分隔
 */
fun Any.toDebugString(): String {
    // 通过字段枚举实现
    val fields = this::class.java.declaredFields
    val sb = StringBuilder("{")
    // declaredFields covers only this class, not superclasses, and includes static fields.
    for (field in fields) {
        field.isAccessible = true // 私有变量可以访问
        sb.append(field.name)
                .append("=")
                .append(field.get(this))
                .append(",")
    }
    // 删除最后一个逗号
    if (sb.endsWith(",")) {
        sb.deleteCharAt(sb.length - 1)
    }
    sb.append("}")
    return sb.toString()
}

fun String?.maskSuffix(maskText: String?): String? {
    var result = this
    if (this != null && maskText != null) {
        val len = maskText.length
        if (len < 4) {
            return result
        }
        // "Card".maskSuffix("62001234") gives "Card(1234)"; a mask shorter than four characters
        // leaves the receiver unchanged.
        result = "${this}(${maskText.substring(len - 4, len)})"
    }
    return result
}

fun CharSequence?.formatYuan(): String {
    val yuan = this.toDoubleOrDefault(defaultValue = 0.0)
    // String.format uses the default locale, so the decimal separator may differ from a dot.
    return String.format("￥%.2f", yuan)
}

/**
 * 保留两位小数（向上取整）
 * @return 格式化后的字符串
 */
fun Double.formatYuanValue(): String {
    // 15 significant digits first, so binary noise such as 0.30000000000000004 is not rounded up.
    return this.toBigDecimal().round(MathContext(15)).toString().roundUpCents()
}

fun String?.roundUpCents(): String {
    if (this == null) return ""
    // RoundingMode.UP rounds away from zero: "1.231" gives "1.24", "-1.231" gives "-1.24"; an
    // unparseable string throws NumberFormatException.
    return BigDecimal(this).setScale(2, RoundingMode.UP).toString()
}
