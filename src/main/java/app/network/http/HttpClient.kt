/*
 * One shared client. Each request blocks on a new thread of its own and then posts the body to the
 * main looper.
 */
package app.network.http

import android.os.Handler
import android.os.Looper
import app.listener.OnResultCallback
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Plain GET client for calls outside the app's own server (the WeChat sign-in API). The body, or
 * null when the call fails, is handed to the callback on the main thread.
 */
class HttpClient private constructor() {

    private val client = OkHttpClient()

    fun request(url: String, callback: OnResultCallback<String?>) {
        Thread {
            val body = try {
                // use closes the response. Only a 2xx status yields a body; any other status gives
                // null.
                client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
            } catch (e: Exception) {
                // Any network or I/O error also ends as null.
                e.printStackTrace()
                null
            }
            // The callback's return value is ignored.
            Handler(Looper.getMainLooper()).post { callback.onResult(body) }
        }.start()
    }

    companion object {
        private val INSTANCE = HttpClient()

        @JvmStatic
        fun getInstance(): HttpClient = INSTANCE
    }
}
