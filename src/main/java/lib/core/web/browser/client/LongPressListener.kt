/*
 * Returning false leaves the press unconsumed, so the web view's default long-press behaviour,
 * such as text selection, runs.
 */
package lib.core.web.browser.client

import android.app.Activity
import android.view.View
import android.webkit.WebView

/** Long presses on the page keep the web view's own handling. */
class LongPressListener(val webView: WebView, val activity: Activity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = false
}
