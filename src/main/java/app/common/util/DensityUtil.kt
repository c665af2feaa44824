/*
 * Extension forms that pass the receiver, null included, on to app.util.dpToPxInt and the common
 * hasText.
 */
package app.common.util

import common.util.ext.hasText as textPresent

fun Any?.dpToPxInt(dpValue: Int): Int = app.util.dpToPxInt(this, dpValue)

fun CharSequence?.hasText(): Boolean = textPresent()
