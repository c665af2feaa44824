/*
 * Precompiled regular expression that must match an entire phone number string.
 */
package app.util

import java.util.regex.Pattern

object PhonePatterns {
    val phonePattern: Pattern = Pattern.compile("^((\\+86)?(13\\d|14[5-9]|15[0-35-9]|16[5-6]|17[0-8]|18\\d|19[158-9])\\d{8})$")
}
