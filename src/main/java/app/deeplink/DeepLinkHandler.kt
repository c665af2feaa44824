/*
 * Turns a deep-link URI into a DeepLinkBean and dispatches it. handleUrl escapes and parses a raw
 * string and passes it to parseUri. That method accepts "wyowner"/"android-app" links with host
 * "open" carrying a URL-encoded JSON "params" value, and wraps http/https links as HTML5 actions.
 * handle routes a bean that has an action type to the DeepLinkRegistry listener at that type's
 * position; a bean without one is parsed again from its url. After parsing, a MainActivity context
 * has the link removed from its intent.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.logd
import app.log.logw
import app.util.isBlankOrNull
import com.sydenex.worker.MainActivity
import com.sydenex.worker.deeplink.DeepLinkActionType
import org.json.JSONObject
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Objects

/**
 * 封装了deeplink的处理类
 */
class DeepLinkHandler : DeepLinkListener{

    //传入的作用域
    var context: Context
    var url: String

    constructor(context: Context, url: String) {
        this.context = context
        this.url = url
    }

    override fun handle(context: Context?, deepLinkBean: DeepLinkBean) {
        // Runs outside the try, so a null context throws NullPointerException to the caller
        // instead of being logged.
        Objects.requireNonNull(context, "The context cannot be null!")

        try {
            val deepLinkActionType: DeepLinkActionType? = deepLinkBean.actionType
            if (deepLinkActionType != null) {
                // With no listener at that position nothing happens; exceptions thrown by a
                // listener are logged and swallowed below.
                DeepLinkRegistry.listeners.get(deepLinkActionType.position)
                    ?.handle(context, deepLinkBean)
            } else {
                handleUrl(deepLinkBean.url)
            }
        } catch (e: Exception) {
            logw("deeplink undfined.")
            e.printStackTrace()
        }
    }

    /**
     * 解析uri
     * scheme  http/https/wyowner/android-app
     * host : open
     */
    fun parseUri(uri: Uri?) {
        if (uri != null) {
            // The context passed to the constructor is used here, not the one given to handle.
            val context = this.context
            val scheme: String? = uri.scheme
            logd("deepLink,scheme-->${scheme}")
            var deepLinkBean: DeepLinkBean? = null
            if ("wyowner".equals(scheme, ignoreCase = true) || "android-app".equals(scheme, ignoreCase = true)) {
                val host: String? = uri.host
                logd(context.javaClass.name, "deepLink,host-->${host}")
                if ("open" == host) {
                    var params: JSONObject? = null
                    var paramsStr = ""
                    var queryParam: String? = ""
                    try {
                        // If reading the query throws, the error is ignored and queryParam stays
                        // empty, so no bean is built.
                        queryParam = uri.getQueryParameter("params")
                    } catch (e: Exception) {
                    }
                    // A null or blank value leaves paramsStr empty, so nothing is dispatched for
                    // this link.
                    if (!(queryParam ?: "").isBlankOrNull()) {
                        paramsStr = queryParam ?: ""
                    }
                    if (paramsStr.isNotEmpty()) {
                        logd("deeplink>>>params:${paramsStr}")
                        if(paramsStr.isNotEmpty()){
                            try {
                                // If decoding fails, the undecoded text is parsed as JSON instead.
                                paramsStr = URLDecoder.decode(paramsStr,"utf-8")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The trim removes spaces and control characters at both ends.
                        params = JSONObject(paramsStr.trim { it <= ' ' })

                        // Missing keys give defaults: {"action":3,"url":"x"} yields action 3, url
                        // "x", name "" and source "".
                        val actionStr = params.optInt("action")
                        val nameStr = params.optString("name")
                        val urlStr = params.optString("url")
                        val sourceStr = params.optString("source")
                        deepLinkBean = DeepLinkBean(actionStr, urlStr, nameStr, sourceStr, params.optJSONObject(
                            "m_param"))
                    }
                }
            } else if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
                // http/https links skip the JSON step and carry the whole URI string as the url.
                deepLinkBean = DeepLinkBean(DeepLinkActionType.HTML5, uri.toString())
            }
            deepLinkBean?.let {
                handle(context, it)
            }

            //如果是MainActivity,只需要消除一次url
            if (context is MainActivity) {
                // Runs even when no bean was built, so a MainActivity intent loses its "url" extra
                // and data after one parse and the link is not handled twice.
                val it: Intent? = (context as Activity).intent
                it?.let {
                    it.removeExtra("url")
                    it.data = null
                }
            }
        }
    }


    /**
     * 处理是deeplink的情况
     */
    fun handleUrl(url: String?) {
        // Shadowed as a var so the trimmed and escaped text can be reassigned.
        var url = url
        if (!url.isNullOrEmpty()) {
            //去掉前后空格
            url = url?.trim { it <= ' ' }
            //URL中特殊字符的转义
            if(!url.isNullOrEmpty()){
                try {
                    // Every "%" becomes "%25" first, then "#" becomes "%23", so "a#b" ends as
                    // "a%23b".
                    url = url?.replace("%", URLEncoder.encode("%", "utf-8"))
                    url = url?.replace("#", URLEncoder.encode("#", "utf-8"))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // getQueryParameter decodes once more before URLDecoder does. So "%7B" becomes "%257B"
            // here, comes back as "%7B" from the query, and ends as "{". A literal "#" stays
            // inside the query instead of starting a fragment.
            parseUri(Uri.parse(url))
        }
    }
}
