/*
 * Drives the in-app browser under Robolectric against the stub server. open() starts it through
 * its companion starter and waits until the web view has been asked for the URL. loaded() replays
 * the started, full-progress and finished callbacks that a real page load fires. Navigation is
 * checked through the shadow web view's history and go-back counter, so the tests push history
 * entries themselves before pressing home. After each step the MultiStateView state is read to see
 * which layer the activity shows, through a successful load in one test and a failure and retry in
 * the other.
 */
package com.sydenex.worker.view.browser;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sydenex.view.widget.MultiStateView;
import com.sydenex.worker.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.network.config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    /**
     * Fetches the page from the stub server over plain HTTP and returns the text between the first
     * <title> and </title>; 7 is the length of "<title>". A status other than 200 fails before the
     * body is read, and a page with no closing tag gives an end index of -1, so substring throws.
     */
    private static String fetchTitle(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
    }

    private BrowserActivity open(String url) {
        // The starter runs with the main screen as its context, and the activity it asks for is
        // built by the Screens rule from the intent that next() returns.
        BrowserActivity.Companion.start(screens.main(), null, url, false);
        BrowserActivity browser = screens.start(BrowserActivity.class, next());
        // The load is asynchronous, so the helper waits until the shadow reports this URL as the
        // last one loaded; a timeout fails the test.
        assertTrue(StubServerRule.idleUntil(() -> url.equals(shadowOf(web(browser)).getLastLoadedUrl())));
        return browser;
    }

    private static WebView web(BrowserActivity browser) {
        return browser.findViewById(R.id.webView);
    }

    /**
     * Fires the callbacks in the order a real load fires them: started, progress 100, finished.
     * The activity therefore sees a complete page load.
     */
    private static void loaded(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static int state(BrowserActivity browser) {
        return ((MultiStateView) browser.findViewById(R.id.multiStateView)).getViewState();
    }

    @Test
    public void browserLoadsTheServedPageTakesItsTitleAndGoesBackThroughHistory() throws Exception {
        String url = AppConstants.userAgreementUrl;
        BrowserActivity browser = open(url);
        WebView web = web(browser);
        ShadowWebView shadow = shadowOf(web);
        // State 3 is read right after opening, before any load callback has run; after the retry
        // below, the same state is expected again.
        assertEquals(3, state(browser));

        // the page comes: content shown, and with no title given the page's own title is taken
        shadow.pushEntryToHistory(url);
        loaded(web, url);
        shadow.getWebChromeClient().onReceivedTitle(web, fetchTitle(url));
        assertEquals(0, state(browser));
        assertEquals("用户协议", browser.getTitle().toString());
        // extractFileName is checked in passing: it is expected to return the part of the URL path
        // after the last slash.
        assertEquals("app.apk", browser.extractFileName("http://localhost/files/app.apk"));

        // a link followed in the page: back goes back in the page history, then closes
        assertEquals("隐私政策", fetchTitle(AppConstants.privacyPolicyUrl));
        // With a second history entry pushed, the first home press is expected to go back in the
        // page instead of closing. The second press finds no page to go back to and finishes the
        // activity.
        shadow.pushEntryToHistory(AppConstants.privacyPolicyUrl);
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void failedPageShowsTheErrorStateAndRetryLoadsItAgain() {
        String url = AppConstants.userAgreementUrl;
        BrowserActivity browser = open(url);
        WebView web = web(browser);
        // An error callback followed by the finish callback, the same order a failing load
        // produces, must leave the view in state 4.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(4, state(browser));

        // The web view is pointed somewhere else first. The later wait on getLastLoadedUrl can
        // then only pass if the retry button loads the original URL again.
        web.loadUrl("about:blank");
        browser.findViewById(R.id.button).performClick();
        assertEquals(3, state(browser));
        assertTrue(StubServerRule.idleUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl())));
        loaded(web, url);
        assertEquals(0, state(browser));
    }
}
