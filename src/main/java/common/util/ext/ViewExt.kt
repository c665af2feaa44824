/*
 * Extension and top-level helpers for views, text fields, HTTP results and downloads; many names
 * are aliases forwarding to one implementation, such as setVisible, bindClickListener,
 * getInputText and addTextChangedListeners.
 */
package common.util.ext

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.listener.OnInputChangedListener
import app.util.PhonePatterns
import app.util.ValidationTextWatcher
import com.sydenex.BaseApplication
import com.sydenex.network.model.HttpResponse

// ======================================================================
// 界面、文本与网络结果的常用扩展
// ======================================================================

/**
 * A response counts as a success when its code is the success code (200).
 */
fun HttpResponse<*>?.isSuccess(): Boolean = this != null && code == HttpResponse.SUCCESS_CODE

fun HttpResponse<*>?.successOf(): Boolean = isSuccess()

/**
 * Shows the view (VISIBLE) or removes it from the layout (GONE).
 */
fun View?.setVisible(visible: Boolean) {
    // GONE frees the view's space in the layout, unlike INVISIBLE; a null view is ignored.
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View?.visible(visible: Boolean) = setVisible(visible)

fun View?.setVisibility(visible: Boolean) = setVisible(visible)

fun View?.bindClickListener(listener: View.OnClickListener?) {
    // A view holds one click listener, so this replaces any earlier one, and a null listener
    // clears it.
    this?.setOnClickListener(listener)
}

fun setOnClick(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

fun disableButton(view: View?) {
    view?.isEnabled = false
}

/**
 * Hides the soft keyboard that the view's window shows.
 */
fun hideKeyboard(view: View?) {
    view ?: return
    // hideSoftInputFromWindow needs the view's window token; with flags 0 the keyboard is hidden
    // however it was shown.
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The trimmed text of the field; null when there is no field.
 */
fun getInputText(editText: EditText?): String? = editText?.text?.toString()?.trim()

fun getTextOf(editText: EditText?): String? = getInputText(editText)

/**
 * Null is never a phone number; otherwise the whole string must match PhonePatterns.phonePattern,
 * not just a part of it.
 */
fun String?.isPhoneNumber(): Boolean = this != null && PhonePatterns.phonePattern.matcher(this).matches()

/**
 * `true` when the text is not null and not blank.
 */
fun CharSequence?.hasText(): Boolean = this != null && this.isNotBlank()

fun isTextValid(text: CharSequence?): Boolean = text.hasText()

fun Collection<*>?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * The height of the screen in pixels.
 */
fun getScreenHeight(): Int = BaseApplication.context!!.resources.displayMetrics.heightPixels

fun screenMinHeight(): Int = getScreenHeight()

/**
 * Each change of the text notifies the listeners.
 */
fun EditText.addTextChangedListeners(vararg listeners: OnInputChangedListener?) {
    // ValidationTextWatcher gets the field and every listener, nulls included, in a single
    // watcher.
    addTextChangedListener(ValidationTextWatcher(this, *listeners))
}

fun EditText.addTextChangedListener(vararg listeners: OnInputChangedListener?) = addTextChangedListeners(*listeners)

fun EditText.onTextChanged(vararg listeners: OnInputChangedListener?) = addTextChangedListeners(*listeners)

/**
 * Runs callback after each change of the text.
 */
fun EditText.addTextChangedCallback(callback: () -> Unit) {
    // This call takes a TextWatcher, so it reaches EditText's member method, not the vararg
    // extension of the same name in this file.
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only afterTextChanged runs the callback, once per edit, after the Editable has changed.
        override fun afterTextChanged(s: Editable?) = callback()
    })
}

/**
 * Runs check when the view loses the focus.
 */
fun View.onFocusChange(check: () -> Any?) {
    // A view keeps one focus listener, so this replaces an earlier one; gaining focus does
    // nothing.
    setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) check() }
}

/**
 * The version description with its escaped line breaks ("\n" as text) turned into real ones.
 */
fun String?.formatDescription(): String = this?.replace("\\n", "\n") ?: ""

/**
 * Downloads url through the system DownloadManager into the app's download folder as fileName.
 */
fun download(owner: Any?, context: Context?, url: String, mimeType: String, fileName: String): Long {
    // With a null context this falls back to the application context and throws when that is also
    // null.
    val con = context ?: BaseApplication.context!!
    // The file lands in this app's external files folder under Downloads, and the notification
    // stays after completion.
    val request = DownloadManager.Request(Uri.parse(url))
        .setMimeType(mimeType)
        .setTitle(fileName)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalFilesDir(con, Environment.DIRECTORY_DOWNLOADS, fileName)
    val manager = con.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    return manager.enqueue(request)
}
