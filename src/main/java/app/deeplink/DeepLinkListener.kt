/*
 * Implemented once per action code and stored in DeepLinkRegistry's listener map.
 */
package app.deeplink

import android.content.Context

/** Carries out the deep links of one action. */
interface DeepLinkListener {
    fun handle(context: Context?, deepLinkBean: DeepLinkBean)
}
