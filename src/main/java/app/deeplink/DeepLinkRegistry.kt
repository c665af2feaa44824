/*
 * Maps action codes to listeners. The object's initializer fills the map on first use, and putting
 * another listener under the same code replaces the one already there.
 */
package app.deeplink

import android.content.Context
import com.sydenex.worker.deeplink.DeepLinkActionType
import com.sydenex.worker.view.browser.BrowserActivity

/** The deep link listeners by action code; web pages (HTML5) open in the in-app browser. */
object DeepLinkRegistry {
    val listeners = HashMap<Int, DeepLinkListener>()

    init {
        listeners[DeepLinkActionType.HTML5.position] = object : DeepLinkListener {
            override fun handle(context: Context?, deepLinkBean: DeepLinkBean) {
                // Without a context or a non-empty url, nothing is opened.
                if (context != null && !deepLinkBean.url.isNullOrEmpty()) {
                    BrowserActivity.start(context, deepLinkBean.name, deepLinkBean.url)
                }
            }
        }
    }
}
