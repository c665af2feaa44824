/*
 * Same helpers as the Java StringHelper, with a null prefix or start read as empty and logging
 * through app.log.Logger.
 */
package internal.text.builder.outline

import app.log.Logger

object StringHelper {

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder(text ?: "")

    /**
     * A builder holding prefix, index and suffix, e.g. "tmp[" 2 "]=" gives "tmp[2]=".
     */
    @JvmStatic
    fun newIndexedBuilder(prefix: String?, index: Int, suffix: String?): StringBuilder =
        StringBuilder(prefix ?: "").append(index).append(suffix)

    /**
     * Appends value to builder and logs the result under tag.
     */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, tag: String?) {
        // A null value is appended as the text "null", and builder keeps it after logging.
        Logger.d(tag, builder.append(value).toString())
    }

    /**
     * Appends all parts to builder and returns its text.
     */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: Any?): String {
        // Null parts also become "null", e.g. appendAll(StringBuilder("a"), null, 1) returns
        // "anull1".
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
}
