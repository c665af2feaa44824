/*
 * Top-level Java helpers: click binding, and an item check where null counts as empty.
 */
package ext.common.helper

import android.view.View
import common.util.ext.bindClickListener

fun bindClick(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

fun hasItems(items: Collection<*>?): Boolean = !items.isNullOrEmpty()
