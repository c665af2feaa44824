/*
 * Shows a web page in a toolbar screen whose multi-state container switches between loading,
 * content and no-network views. onCreate reads the title, URL and flags from the bundle, then
 * initWebView configures the WebView, clears and flushes cookies, picks the loading or error view
 * and posts the load. Client callbacks arriving through the listener interfaces drive the view
 * state: onLoadError sets loadFailed so a later onContentReady keeps the error view, and
 * showLoading and loadUrl clear it again. Subclasses supply both clients, and back navigation
 * walks web history unless directClose is set.
 */
package com.sydenex.worker.view.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import androidx.annotation.MainThread
import lib.core.web.browser.client.LoadWebViewClient
import lib.core.web.browser.client.PageListener
import lib.core.web.browser.client.ProgressChromeClient
import lib.core.web.browser.client.UrlLoader
import lib.core.web.browser.client.WebPageListener
import app.listener.DebouncedClickListener
import com.sydenex.BaseApplication
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.MultiStateView
import com.sydenex.worker.R
import support.util.common.FileUtils
import lib.permission.request.PermissionRequester
import lib.core.log.Logger

abstract class BaseBrowserActivity : ToolbarActivity(), WebPageListener, PageListener, ProgressChromeClient.Listener, LoadWebViewClient.Listener {
    /**
     * Read from the "URL" extra; the retry button reloads this same value.
     */
    var url: String? = null
    @JvmField
    var title: String?=null
    // true则只捕获h5页面的标题,false则直接设置标题
    var catchTitle = false
    /**
     * When true, canGoBack always returns false, so back closes the screen instead of going
     * through page history.
     */
    var directClose=false
    /**
     * Set only by onLoadError and cleared by showLoading and loadUrl; while true, showContent
     * leaves the view unchanged.
     */
    var loadFailed=false

    override fun getLayoutId(): Int = R.layout.activity_browser

    abstract fun createWebViewClient(): WebViewClient
    abstract fun createWebChromeClient(): WebChromeClient

    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebView(webView: WebView) {
        // Cache is cleared before any client is attached, so the first load does not use stale
        // cached pages.
        webView.clearCache(true)
       val client=createWebChromeClient()
        webView.webChromeClient =client
        val webViewClient=createWebViewClient()

       // A LoadWebViewClient is reset before it is attached to the WebView.
       if(webViewClient is LoadWebViewClient){
           webViewClient.reset()
       }
        webView.webViewClient =webViewClient
        // 启用支持javascript
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Removal failures only print a stack trace, so the rest of the setup still runs.
        try {
            // 移除部分系统JavaScript接口'searchBoxJavaBridge_', 'accessibility', 'accessibilityTraversal'
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 适应屏幕
        webSettings.databaseEnabled = true
        // Fixes page text at 100% so the system font scale does not enlarge page text.
        webSettings.textZoom = 100
        // File access stays on for local files, but file URLs cannot read other files or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)


        /**
         * 2.设置Cache  WebSettings.LOAD_NO_CACHE WebSettings.LOAD_CACHE_ELSE_NETWORK
         */
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        // With a null or empty url nothing is loaded and the container keeps its initial view.
        if (FileUtils.isNotEmpty(url)) {
            clearCookies()
            flushCookies()
            // The network check only chooses the first view; loadUrl runs either way, so offline
            // the error view shows while the load is still attempted.
            if (FileUtils.isNetworkAvailable(BaseApplication.instance)) {
                showLoading()
            } else {
                showError()
            }
            loadUrl(url)
        }
    }
    /**
     * Drops all cookies, including session cookies, and stored HTTP auth credentials; null
     * callbacks mean no completion is awaited, and any exception is only printed.
     */
    fun clearCookies() {
        try {
            val context = mContext.applicationContext
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.removeSessionCookies(null)
            val webViewDatabase = WebViewDatabase.getInstance(context)
            webViewDatabase.clearHttpAuthUsernamePassword()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes in-memory cookies to storage; called after clearing and again after each page
     * finishes.
     */
    fun flushCookies() {
        try {
            CookieManager.getInstance().flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @MainThread
    fun showContent() {
        // The error view wins: if onLoadError ran first, a later content-ready callback does not
        // hide it.
        if (findViewById<MultiStateView>(R.id.multiStateView) != null && !loadFailed) {
            findViewById<MultiStateView>(R.id.multiStateView)!!.viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }
    @MainThread
    fun showError(){
        if (findViewById<MultiStateView>(R.id.multiStateView) != null ) {
            findViewById<MultiStateView>(R.id.multiStateView)!!.viewState = MultiStateView.VIEW_STATE_NO_NETWORK
        }
    }
    @MainThread
    override fun showLoading() {
        loadFailed=false
        if (findViewById<MultiStateView>(R.id.multiStateView) != null) {
            findViewById<MultiStateView>(R.id.multiStateView)!!.viewState = MultiStateView.VIEW_STATE_LOADING
        }
    }
    /**
     * Page titles reach the toolbar only when catchTitle is true, which onCreate forces whenever
     * no title was passed.
     */
    override fun onReceivedTitle(view: WebView?, title: String) {
        Logger.log("$title")
            if (catchTitle&&FileUtils.isNotEmpty(title)) {
                setToolbarTitle(title)
            }
        }
    override fun onLoadError() {
       loadFailed=true
        showError()
    }
    override fun onPageFinished(url: String?) {
        flushCookies()
    }

    @MainThread
    override fun onContentReady() {
        showContent()
    }
    /**
     * The load is posted to the WebView's message queue, so it runs after current main-thread
     * work; without the WebView view nothing loads.
     */
    override fun loadUrl(url: String?) {
        loadFailed=false
        findViewById<WebView>(R.id.webView)?.post(UrlLoader(url, this))

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = getBundle()
        title=bundle.getString("TITLE")
        url=bundle.getString("URL")
        catchTitle=bundle.getBoolean("CATCH_TITLE")
        directClose=bundle.getBoolean("DIRECT_CLOSE_H5",false)
        // Example: with no "TITLE" extra, catchTitle becomes true, the toolbar starts as "" and is
        // replaced by the page title once it arrives.
        if(title.isNullOrEmpty()){
            catchTitle=true
        }
        initWebView(findViewById(R.id.webView)!!)
        setToolbarTitle(title ?: "")
        findViewById<MultiStateView>(R.id.multiStateView)?.setNoNetworkViewResId(R.layout.layout_browser_error)
        // Retry button inside the no-network layout; its debounced click shows loading and reloads
        // the stored url.
        val multiStateView= findViewById<MultiStateView>(R.id.multiStateView)
            ?.findViewById<View>(R.id.button)
        multiStateView?.setOnClickListener(object:DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                showLoading()
                loadUrl(url)
            }
        })
    }
    @JvmField
    var permissionRequester:PermissionRequester?=null
    /**
     * Created on first request and cached in the field, so later calls return the same requester.
     */
    fun getPermissionRequester(): PermissionRequester {
        return permissionRequester ?: PermissionRequester(context = this).also {
            permissionRequester=it
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the superclass teardown.
        if (findViewById<WebView>(R.id.webView) != null) {
            findViewById<WebView>(R.id.webView)!!.destroy()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return super.onOptionsItemSelected(item)
    }
    /**
     * Back goes to the previous page while history exists and directClose is false; otherwise the
     * activity finishes.
     */
    override fun onNavigateBack() {
        if (canGoBack()) {
            if (canGoBack()) {
                Logger.log("")
                findViewById<WebView>(R.id.webView)!!.goBack()
            }
        } else {
            finish()
        }
    }

    /**
     * True only when the WebView exists, has history and directClose is false.
     */
    fun canGoBack(): Boolean {
        if (findViewById<WebView>(R.id.webView) != null
            && (findViewById<WebView>(R.id.webView)!!.canGoBack())
                &&!directClose) {
            return true
        }
        return false
    }
}
