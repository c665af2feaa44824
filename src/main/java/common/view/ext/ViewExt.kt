/*
 * Dialog height and view helpers that forward to common.util.ext and common.ext.
 */
package common.view.ext

import android.view.View
import common.ext.setOnSafeClickListener
import common.util.ext.getScreenHeight
import common.util.ext.setVisible as visibleIf

/**
 * The least height of a dialog's view: the height of the screen.
 */
fun dialogMinHeight(): Int = getScreenHeight()

/**
 * The alias visibleIf reaches common.util.ext.setVisible, not this same-named extension.
 */
fun View?.setVisible(visible: Boolean) = visibleIf(visible)

fun View?.setOnSingleClickListener(listener: View.OnClickListener?) = setOnSafeClickListener(listener)
