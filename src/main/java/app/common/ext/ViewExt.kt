/*
 * Short forwarding helpers over common.util.ext for views, visibility and preferences, plus a
 * compound drawable setter and a lenient amount parser. For the parser, " 12.50 " gives 12.5,
 * while null or "12,5" gives 0.0.
 */
package app.common.ext

import android.view.View
import android.widget.TextView
import common.util.ext.bindClickListener
import common.util.ext.getValue
import common.util.ext.setVisible as visibleIf

fun View?.setOnClick(listener: View.OnClickListener?) = bindClickListener(listener)

fun View?.setVisible(visible: Boolean) = visibleIf(visible)

/**
 * Puts the drawable resId at the end of the text.
 */
fun TextView.setTextColorRes(resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)

fun getPref(key: String, defaultValue: String): String = getValue(key, defaultValue)

/**
 * The amount in text; 0.0 when it is not a number.
 */
fun Double.Companion.parseAmount(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
