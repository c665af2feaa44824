/*
 * Chrome client that drives an optional progress bar and forwards page titles.
 */
package lib.core.web.browser.client

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** Shows the load progress in the bar (hidden at 100) and hands the page title on. */
open class ProgressChromeClient(var listener: Listener?, val progressBar: ProgressBar?) : WebChromeClient() {

    interface Listener {
        fun onReceivedTitle(view: WebView?, title: String)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.progress = newProgress
        // Progress runs from 0 to 100; e.g. 40 shows the bar, 100 hides it, and a new load below
        // 100 shows it again.
        progressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title becomes "", so listeners always get text.
        listener?.onReceivedTitle(view, title ?: "")
    }
}
