package com.sydenex.worker.deeplink

import android.content.Context
import android.util.Log
import framework.app.util.PreferenceUtils
import lib.base.log.Logger
import app.deeplink.DeepLinkHandler

object DeepLinkUtil {
    /**
     * Hands the url to a deep link handler bound to the activity behind the context.
     * @param url the deep link url
     * @param context a context that belongs to an activity
     */
    fun processDeepLinkUrl(context: Context, url: String) {
        val activity = PreferenceUtils.findActivity(context)
        // A non-activity context is logged as an error but does not throw; the url is then
        // dropped.
        if (activity == null) {
            Log.e(
                "checkActivity",
                "activity is null.",
                IllegalArgumentException("context is not activity.")
            )
        }
        if (activity != null) {
            DeepLinkHandler(activity, url).run {
                // Inside run, this is the handler, so this.url is the handler's url property, not
                // the parameter.
                handleUrl(this.url)
            }
        } else {
            Logger.log(2, null, "url  is null.")
        }
    }
}
