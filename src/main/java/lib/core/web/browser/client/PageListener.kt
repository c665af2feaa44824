/*
 * BrowserWebViewClient calls onContentReady only when the page loaded without error.
 */
package lib.core.web.browser.client

/** Told when a page has finished and when its content can be shown. */
interface PageListener {
    fun onPageFinished(url: String?)

    fun onContentReady()
}
