package com.sydenex.worker.view.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import lib.core.web.browser.client.BindingCodeObserver
import lib.core.web.browser.client.BindingSubmitObserver
import lib.core.web.browser.client.BrowserWebViewClient
import lib.core.web.browser.client.CodeBindingHost
import lib.core.web.browser.client.DownloadHandler
import lib.core.web.browser.client.FileChooserChromeClient
import lib.core.web.browser.client.LongPressListener
import com.sydenex.worker.R
import support.util.common.FileUtils

open class BrowserActivity : BaseBrowserActivity() {
    var jsBridge: BindingSubmitObserver? = null
    var hostBridge: BindingCodeObserver? = null
    var chromeClient: FileChooserChromeClient? = null
    var webViewClient: BrowserWebViewClient? = null
    var mimeType: String? = null

    /**
     * Built on first call with this activity as both arguments, then reused.
     */
    override fun createWebViewClient(): WebViewClient {
        if (webViewClient == null) {
            webViewClient = BrowserWebViewClient(this, this)
        }
        return webViewClient!!
    }

    @SuppressLint("JavascriptInterface")
    override fun initWebView(view: WebView) {
        // Super runs first so clients and settings are in place; the load it posts runs later on
        // the main thread, after the bridge below is added.
        super.initWebView(view)
        /*渲染js操作*/
        hostBridge = CodeBindingHost(this, "")
        jsBridge =BindingSubmitObserver(hostBridge!!)
        // Page scripts reach the bridge through the global name "android".
        view.addJavascriptInterface(jsBridge!!, "android")
        view.setOnLongClickListener(LongPressListener(view, this))
        view.setDownloadListener(DownloadHandler(this))
    }

    override fun createWebChromeClient(): WebChromeClient {
        if (chromeClient == null) {
            chromeClient = FileChooserChromeClient(this, this, findViewById<ProgressBar>(R.id.progressBar))
        }
        return chromeClient!!
    }

     fun extractFileName(url: String): String {
        if (FileUtils.isNotEmpty(url)) {
            val index = url.lastIndexOf("/")
            if (index != -1) {
                return url.substring(index + 1)
            }
        }
        return ""
    }

    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                var uri: Uri? = null
                try {
                    // Defaults to -1 when the broadcast carries no download id.
                    val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    val downManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    uri = downManager.getUriForDownloadedFile(downloadId)
                    // Opens with the mimeType field first; if that throws and a uri was obtained,
                    // the catch retries with the wildcard type.
                    FileUtils.openFile(this,context, mimeType, uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (uri != null) {
                        try {
                            FileUtils.openFile(this,context,  "*/*", uri)
                        } catch (der: Exception) {
                            der.printStackTrace()
                        }

                    }
                }

            }
        }
    }
    /**
     * For the file chooser code, a cancel or missing data passes null, so the chooser callback is
     * still answered; the legacy code passes data?.data whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(chromeClient!=null){
            if(requestCode==chromeClient!!.fileRequestCode){
                var results: Uri? = null
                val clipData =
                    if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                if (clipData != null) {
                    results = clipData
                }
                chromeClient!!.onFileResult(results)
            } else if(requestCode==chromeClient!!.fileRequestCodeLegacy){
                chromeClient!!.onFileResult(data?.data)
            }
        }
        if(webViewClient!=null){
            if(requestCode==webViewClient!!.requestCode){
                // A matching web view client request code calls its listener's onPageFinished with
                // a null url.
                webViewClient!!.listener?.onPageFinished(null)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadReceiver, filter)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cached clients are dropped after superclass teardown, so later results match no request
        // code.
        chromeClient=null
        webViewClient=null
        unregisterReceiver(downloadReceiver)
    }
    companion object {
        /**
         * DIRECT_CLOSE_H5 is never set here, so screens started this way read it as false.
         */
        fun start(context: Context, title: String?, url: String?,catchTitle: Boolean=false) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            intent.putExtra("CATCH_TITLE", catchTitle)
            context.startActivity(intent)

        }
    }
}
