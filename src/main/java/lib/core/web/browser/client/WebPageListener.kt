/*
 * The one callback a screen implements to receive a page url to load, which may be null.
 */
package lib.core.web.browser.client

/** A screen that loads pages into its web view. */
interface WebPageListener {
    fun loadUrl(url: String?)
}
