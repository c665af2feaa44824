/*
 * Shows the terms page for the OCR flow in a WebView. onCreate turns the SDK's protocolCorpName
 * into a page URL, choosing an IPv6 or regular host and one of two pages. It then configures and
 * loads the WebView in initWebView, and reports any failure there to CrashReport instead of
 * letting onCreate throw. A HomeKeyWatcher is active between onResume and onPause. Its
 * HomeKeyHandler, which OcrGuideActivity also uses, reports a cancel through sdk.l and finishes
 * the activity.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.ocr.camera.OcrCommonSettings;
import app.ocr.listener.ProtocolCloseListener;
import internal.mobile.cloud.ocr.ui.view.HomeKeyWatcher;
import internal.mobile.cloud.ocr.ui.view.StatusBarHelper;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.sydenex.worker.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;

import internal.text.builder.outline.StringHelper;

public class OcrProtocalActivity extends Activity {
    public static final String TAG = OcrProtocalActivity.class.getSimpleName();
    public HomeKeyWatcher protocolHelper;
    public LinearLayout leftButton;
    public WbCloudOcrSDK sdk;
    public String url;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(bundle);
        this.sdk = WbCloudOcrSDK.getInstance();
        this.setContentView(R.layout.wb_cloud_ocr_protocol_layout);
        StatusBarHelper.setStatusBarColor(this, this.getResources().getColor(R.color.wb_ocr_sdk_guide_bg));
        this.protocolHelper= new HomeKeyWatcher(this);
        this.protocolHelper.callback = new HomeKeyHandler(this.sdk, this);
        this.protocolHelper.receiver = this.protocolHelper.new HomeKeyReceiver();
        String protocolCorpName = WbCloudOcrSDK.getInstance().protocolCorpName;
        WLogger.d(TAG, "protocolCorpName=" + protocolCorpName);
        // protocolCorpName must be non-null here, or replace throws. "$$$" separates the fields
        // and becomes "|" so that split can cut on it; for example "abc$$$3" becomes "abc|3".
        protocolCorpName = protocolCorpName.replace("$$$", "|");
        WLogger.d(TAG, "after protocolCorpName=" + protocolCorpName);
        // The first part is the name passed to the page, a second part of "3" selects the other page
        String[] tmp = protocolCorpName.split("\\|");
        String actUrl = "CorpA.html?name=";
        String protocolFile = null;

        // Only parts 0 and 1 are used; any further part is just logged. With "abc|3" the loop sets
        // protocolFile to "abc" and switches actUrl to the CorpB page. With "abc" alone, or any
        // second part other than "3", CorpA stays. split drops trailing empty parts, so "abc|"
        // yields just "abc". An empty input yields one empty part, which leaves protocolFile
        // empty.
        for(int i = 0; i < tmp.length; ++i) {
            StringHelper.appendAndLog(StringHelper.newIndexedBuilder("tmp[", i, "]="), tmp[i], TAG);
            if (i == 0) {
                protocolFile = tmp[0];
            } else if (i == 1 && tmp[1].equals("3")) {
                actUrl = "CorpB.html?name=";
            }
        }

        String baseUrl;
        // The IPv6 flag from the shared OcrCommonSettings holder changes only the host. The page
        // and the name chosen above stay the same.
        if (OcrCommonSettings.Holder.instance.ipv6) {
            baseUrl = "https://ipv6.protocol.example/s/h5/protocol";
        } else {
            baseUrl = "https://protocol.example/s/h5/protocol";
        }

        // For "abc|3" without IPv6, the pieces passed are the regular base, then
        // "CorpB.html?name=", then "abc", in that order.
        this.url = StringHelper.appendAll(new StringBuilder(), baseUrl, actUrl, protocolFile);
        StringHelper.appendAndLog(StringHelper.newBuilder("url="), this.url, TAG);
        this.leftButton = this.findViewById(R.id.wbcf_protocol_ocr_left_button);
        this.leftButton.setOnClickListener(new ProtocolCloseListener(this));

        // A missing WebView or a failing initWebView is printed and sent to CrashReport as a new
        // exception whose message starts with "webViewError", and onCreate still returns normally.
        try {
            this.webView = this.findViewById(R.id.wbcf_protocol_ocr_webview);
            // 0 is a fully transparent ARGB colour, so the layout behind the WebView shows through
            // until the page paints.
            this.webView.setBackgroundColor(0);
            this.initWebView();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception(StringHelper.newBuilder("webViewError").append(e.toString()).toString()));
        }

    }

    public void initWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS hides the page content from
        // accessibility services.
        this.webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
                return super.shouldInterceptRequest(webView, str);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                WLogger.d(OcrProtocalActivity.TAG, str);
                // https links are loaded into this same WebView, and returning true skips the
                // default handling. Any other scheme returns false, which leaves WebView to load
                // it itself.
                if (str.startsWith("https://")) {
                    OcrProtocalActivity.this.webView.loadUrl(str);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                WLogger.d(OcrProtocalActivity.TAG, "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                WLogger.d(OcrProtocalActivity.TAG, "onPageStarted");
            }
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                WLogger.e(OcrProtocalActivity.TAG, "webview访问网址ssl证书无效！" );
                // This only logs the error. The base WebViewClient implementation then cancels the
                // load, so a page with a rejected certificate is not shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
        WebSettings ws = this.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // getSafeBrowsingEnabled and setSafeBrowsingEnabled exist only from API 26, hence the
        // version check. The current value is logged before it is turned off.
        if (sdkInt >= Build.VERSION_CODES.O) {
            WLogger.d(TAG, StringHelper.newBuilder("this phone SafeBrowsingEnabled=").append(ws.getSafeBrowsingEnabled()).toString());
            ws.setSafeBrowsingEnabled(false);
        }

        ws.setSavePassword(false);
        ws.setAllowFileAccess(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setLoadWithOverviewMode(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        // Mode 0 is MODE_PRIVATE. getDir creates the app-private "databases" directory if it is
        // missing, and its path becomes the WebView database location.
        String dir = this.getDir("databases", 0).getPath();
        ws.setDatabasePath(dir);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAllowUniversalAccessFromFileURLs(false);
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Returning true consumes every long press, so the WebView shows no text selection or
        // context menu.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Loading comes last, after the client and settings above are in place, so the first
        // request already uses them.
        this.webView.loadUrl(this.url);
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        if (this.protocolHelper!= null) {
            this.protocolHelper.startWatch();
        }
    }

    @Override
    public void onPause() {
        WLogger.d("TAG", "onPause");
        super.onPause();
        // Stopping here pairs with startWatch in onResume.
        if (this.protocolHelper!= null) {
            this.protocolHelper.stopWatch();
        }
    }

    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        WLogger.d(TAG, "退出授权协议页面");
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onStop() {
        WLogger.i("TAG", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
    }

    /**
     * The class is static so that OcrGuideActivity can create it too. It keeps the SDK and the
     * activity to close. A home press passes code "200100" and a message to sdk.l.a when sdk.l is
     * set, then finishes that activity. A long press is only logged.
     */
    public static class HomeKeyHandler implements HomeKeyWatcher.HomeKeyCallback {
        public WbCloudOcrSDK sdk;
        public Activity activity;

        public HomeKeyHandler(WbCloudOcrSDK sdk, Activity activity) {
            this.sdk = sdk;
            this.activity = activity;
        }

        @Override
        public void onHomePressed() {
            WLogger.e(OcrProtocalActivity.TAG, "onHomePressed");
            WbCloudOcrSDK.b listener = this.sdk.l;
            if (listener != null) {
                listener.a("200100", "手机home键：用户授权中取消");
            }

            this.activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e(OcrProtocalActivity.TAG, "onHomeLongPressed");
        }
    }
}
