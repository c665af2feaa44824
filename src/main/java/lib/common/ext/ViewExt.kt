/*
 * Short-named view and collection extensions forwarding to common.util.ext; click replaces any
 * earlier listener.
 */
package lib.common.ext

import android.view.View
import common.util.ext.bindClickListener
import common.util.ext.setVisible

fun View?.click(listener: View.OnClickListener?) = bindClickListener(listener)

fun View?.visible(visible: Boolean) = setVisible(visible)

fun Collection<*>?.isNotEmptyList(): Boolean = !isNullOrEmpty()
