/*
 * Opens the system file picker for the page and keeps its callback until onFileResult answers it.
 */
package lib.core.web.browser.client

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** A progress client that lets the page pick a file; the activity hands the result back. */
class FileChooserChromeClient(val activity: Activity, listener: Listener?, progressBar: ProgressBar?) :
    ProgressChromeClient(listener, progressBar) {

    val fileRequestCode = 0x1101
    val fileRequestCodeLegacy = 0x1102
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A still-pending callback is answered with null first, so the earlier request ends before
        // the new one is stored.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        val intent = fileChooserParams?.createIntent() ?: return false
        return try {
            activity.startActivityForResult(intent, fileRequestCode)
            true
        } catch (e: Exception) {
            // No picker started, so the callback is dropped and false tells the web view the
            // request was not handled.
            this.filePathCallback = null
            false
        }
    }

    fun onFileResult(uri: Uri?) {
        filePathCallback?.onReceiveValue(if (uri == null) null else arrayOf(uri))
        // Clearing it means a second result reaches nothing; a null uri cancels the pick.
        filePathCallback = null
    }
}
