/*
 * Run later, this finds the listener's WebView by id and loads url into it. A null url, a listener
 * that isn't an Activity, or a missing view each make it do nothing.
 */
package lib.core.web.browser.client

import android.app.Activity
import android.webkit.WebView
import com.sydenex.worker.R

/** Loads the url into the web view of the listening screen, once the view is ready. */
class UrlLoader(val url: String?, val listener: WebPageListener) : Runnable {
    override fun run() {
        val target = url ?: return
        (listener as? Activity)?.findViewById<WebView>(R.id.webView)?.loadUrl(target)
    }
}
