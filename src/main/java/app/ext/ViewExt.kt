/*
 * Extensions that forward to common.util.ext under the names isSuccess and setVisible, through
 * aliased imports.
 */
package app.ext

import android.view.View
import com.sydenex.network.model.HttpResponse
import common.util.ext.isSuccess as succeeded
import common.util.ext.setVisible as visibleIf

fun HttpResponse<*>?.isSuccess(): Boolean = succeeded()

fun View?.setVisible(visible: Boolean) = visibleIf(visible)
