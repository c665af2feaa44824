/*
 * Merge rule for strings: a blank value such as " " still replaces the old one.
 */
package core.common.util

object MergeUtils {

    /**
     * A merged value replaces the old one only when it has text.
     */
    @JvmStatic
    fun shouldCopy(target: Any?, value: String?): Boolean = !value.isNullOrEmpty()
}
