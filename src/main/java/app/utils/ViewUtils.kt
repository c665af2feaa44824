/*
 * Top-level functions that forward to the common.util.ext extensions and DeviceUtils. Each passes
 * its arguments straight through and returns the helper's result unchanged. None of them keeps
 * state, so they can be called in any order.
 */
package app.utils

import android.content.Context
import android.view.View
import android.widget.EditText
import app.analytics.DeviceUtils
import app.listener.OnInputChangedListener
import com.sydenex.network.model.HttpResponse
import common.util.ext.addTextChangedListeners
import common.util.ext.bindClickListener
import common.util.ext.isSuccess as succeeded
import common.util.ext.onFocusChange

fun isSuccess(response: HttpResponse<*>?): Boolean = response.succeeded()

/**
 * The qualified name is needed here, because an unqualified getInputText call would resolve to
 * this function and call itself.
 */
fun getInputText(editText: EditText?): String? = common.util.ext.getInputText(editText)

fun getImei(context: Context?): String = DeviceUtils.getImei(context)

fun EditText.addTextWatcher(vararg listeners: OnInputChangedListener?) = addTextChangedListeners(*listeners)

/**
 * Runs check when the field loses the focus.
 */
fun EditText.setOnInputCheck(check: () -> Any?) = onFocusChange(check)

fun View?.setClickAction(listener: View.OnClickListener?) = bindClickListener(listener)
