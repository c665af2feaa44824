/*
 * Checks how MainActivity turns incoming links into BrowserActivity starts. Two link forms are
 * covered: a url extra, and an app-scheme link whose params query carries JSON with an action, a
 * name and a url. screens.main builds a MainActivity from an intent; next and name from
 * HomeFragmentTest yield the intents started since. browser picks the BrowserActivity intent out
 * of them. Each link must be consumed so that it opens only once.
 */
package com.sydenex.worker.deeplink;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.sydenex.worker.*;
import com.sydenex.worker.view.browser.BrowserActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import app.network.config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkUtilTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    private static Intent browser() {
        // Drains started intents through next until one names BrowserActivity; intents for other
        // screens are passed over and lost, and null means none was started.
        for (Intent intent = next(); intent != null; intent = next()) {
            if (BrowserActivity.class.getName().equals(name(intent))) {
                return intent;
            }
        }
        return null;
    }

    private static String appLink(String json) throws Exception {
        // URLEncoder form-encodes the JSON, so its quotes, colons and inner url survive as one
        // query value.
        return "wyowner://open?params=" + URLEncoder.encode(json, "utf-8");
    }

    @Test
    public void webLinkGivenToMainActivityOpensTheBrowserOnce() {
        String page = AppConstants.userAgreementUrl;
        // The page goes in under the extra named url and must reach BrowserActivity under URL.
        MainActivity main = screens.main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", page));
        assertEquals(page, browser().getStringExtra("URL"));
        // used up: the intent no longer carries it, and the screen made anew opens nothing
        assertNull(main.getIntent().getStringExtra("url"));
        screens.first().recreate();
        assertNull(browser());
    }

    @Test
    public void appLinkWithTheHtml5ActionOpensItsPageUnderItsName() throws Exception {
        String link = appLink("{\"action\":10,\"name\":\"用户协议\",\"url\":\"" + AppConstants.userAgreementUrl + "\"}");
        // a link from outside reaches MainActivity
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity matches the manifest's intent filters, so this proves a filter for the
        // link's scheme and the BROWSABLE category leads to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(outside, 0).activityInfo.name);
        // Built as a VIEW intent carrying the link as its data, the way such a link is delivered.
        MainActivity main = screens.main(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent opened = browser();
        assertEquals(AppConstants.userAgreementUrl, opened.getStringExtra("URL"));
        // With action 10, the name from the JSON becomes the browser's title.
        assertEquals("用户协议", opened.getStringExtra("TITLE"));
        // The data is cleared once handled, under the same single-use rule as the url extra.
        assertNull(main.getIntent().getData());

        // an unknown action falls back to the link's url
        DeepLinkUtil.INSTANCE.processDeepLinkUrl(main, appLink("{\"action\":99,\"url\":\"" + AppConstants.privacyPolicyUrl + "\"}"));
        assertEquals(AppConstants.privacyPolicyUrl, browser().getStringExtra("URL"));
    }
}
