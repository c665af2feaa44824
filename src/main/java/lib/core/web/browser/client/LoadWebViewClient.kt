/*
 * Base WebViewClient that records a main-page load failure in loadError and tells the listener;
 * subclasses clear the flag with reset.
 */
package lib.core.web.browser.client

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Tells the listener when the main page fails to load. */
open class LoadWebViewClient(var loadListener: Listener?) : WebViewClient() {

    interface Listener {
        fun onLoadError()
    }

    var loadError = false

    fun reset() {
        loadError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A failed image or script of the page does not count, and a null request is treated as
        // the main page.
        if (request == null || request.isForMainFrame) {
            loadError = true
            loadListener?.onLoadError()
        }
    }

    /**
     * The older callback is reported only for the main page, so it always sets the flag.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        loadError = true
        loadListener?.onLoadError()
    }
}
