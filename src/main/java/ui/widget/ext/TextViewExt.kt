/*
 * Kotlin extensions for binding click listeners and putting drawables on the end side of text
 * views.
 */
package ui.widget.ext

import android.view.View
import android.widget.TextView
import common.util.ext.bindClickListener

/**
 * Passes the receiver, which may be null, and the listener straight to bindClickListener.
 */
fun View?.onClick(listener: View.OnClickListener?) = bindClickListener(listener)

/**
 * Puts the drawable resId at the end of the text.
 */
fun TextView.setDrawableEnd(resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
