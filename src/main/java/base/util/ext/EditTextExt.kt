/*
 * Extensions on EditText and String that forward to common.util.ext helpers under other names.
 * addTextChangedCallback wraps its callback in a lambda so that any result it returns is dropped.
 * listTextWatcher and singleTextWatcher make the same call, adding every listener given.
 * textTrimToNull turns empty input into null.
 */
package base.util.ext

import android.widget.EditText
import app.listener.OnInputChangedListener
import common.util.ext.addTextChangedCallback as onEachTextChange
import common.util.ext.addTextChangedListeners
import common.util.ext.getInputText
import common.util.ext.isPhoneNumber

/**
 * Runs callback after each change of the text.
 */
fun EditText.addTextChangedCallback(callback: () -> Any?) = onEachTextChange { callback() }

fun EditText.listTextWatcher(vararg listeners: OnInputChangedListener?) = addTextChangedListeners(*listeners)

fun EditText.singleTextWatcher(vararg listeners: OnInputChangedListener?) = addTextChangedListeners(*listeners)

fun String?.isMobileNumber(): Boolean = isPhoneNumber()

/**
 * The trimmed text of the field, or null when it is empty.
 */
fun textTrimToNull(editText: EditText?): String? = getInputText(editText)?.takeIf { it.isNotEmpty() }
