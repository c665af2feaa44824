/*
 * WebViewClient for a browser screen: it clears the error flag as each page starts, reports
 * finished pages to PageListener, and hands non-http links to other apps through the activity.
 */
package lib.core.web.browser.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Keeps http(s) pages in the web view and opens other schemes (tel:, mailto: ...) in the app that
 * handles them; the page is told it has finished when that app returns.
 */
class BrowserWebViewClient(val activity: Activity, var listener: PageListener?) :
    LoadWebViewClient(listener as? LoadWebViewClient.Listener) {

    val requestCode = 0x1103

    override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(view, url, favicon)
        reset()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
        // onContentReady is skipped when a main-frame error was recorded since this page started.
        if (!loadError) {
            listener?.onContentReady()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        val scheme = uri.scheme ?: return false
        if (scheme.equals("http", true) || scheme.equals("https", true)) {
            return false
        }
        // A failed start, e.g. no app for the scheme, still returns true so the web view does not
        // try to load it.
        return try {
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())), requestCode)
            true
        } catch (e: Exception) {
            true
        }
    }
}
