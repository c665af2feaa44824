/*
 * Starts a StringBuilder from text, treating null text as empty.
 */
package app.util.text.builder

object StringBuilders {

    @JvmStatic
    fun of(text: String?): StringBuilder = StringBuilder(text ?: "")
}
