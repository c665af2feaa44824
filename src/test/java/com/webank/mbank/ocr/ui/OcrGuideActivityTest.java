/*
 * Robolectric tests for OcrGuideActivity. They cover the agreement checkbox that gates the agree
 * button, the protocol page that the details link opens, and the cancel code sent on the back
 * button and on the home key. setUp sets y on the SDK instance and puts on l a lambda that records
 * each reported code and message into reported, which the assertions read.
 */
package com.webank.mbank.ocr.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydenex.worker.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OcrGuideActivityTest {

    /**
     * Slot 0 is the code and slot 1 the message. Before a second activity is built, slot 0 is
     * reset to null so that a stale report cannot pass.
     */
    private final String[] reported = new String[2];

    @Before
    public void setUp() {
        WbCloudOcrSDK sdk = WbCloudOcrSDK.getInstance();
        sdk.y = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        sdk.l = (code, msg) -> {
            reported[0] = code;
            reported[1] = msg;
        };
    }

    @Test
    public void checkBoxEnablesAgreeAndTheProtocolOpens() {
        OcrGuideActivity guide = Robolectric.buildActivity(OcrGuideActivity.class).setup().get();
        TextView agree = guide.findViewById(R.id.wbcf_ocr_protocal_btn);
        CheckBox box = guide.findViewById(R.id.wbcf_ocr_protocal_cb);
        // Agree starts disabled and follows the checkbox both ways: unticking must disable it
        // again.
        assertFalse(agree.isEnabled());
        box.setChecked(true);
        assertTrue(agree.isEnabled());
        box.setChecked(false);
        assertFalse(agree.isEnabled());

        // The URL checked below must end in CorpB.html?name=Acme, so from "Acme$$$3" only the part
        // before $$$ is kept as the name.
        WbCloudOcrSDK.getInstance().protocolCorpName = "Acme$$$3";
        guide.findViewById(R.id.wbcf_ocr_protocol_details).performClick();
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and the page is built from it by hand.
        Intent protocol = shadowOf(guide).getNextStartedActivity();
        assertEquals(OcrProtocalActivity.class.getName(), protocol.getComponent().getClassName());
        OcrProtocalActivity page = Robolectric.buildActivity(OcrProtocalActivity.class, protocol).setup().get();
        // getLastLoadedUrl returns what the WebView was told to load; no page is fetched.
        String url = shadowOf((WebView) page.findViewById(R.id.wbcf_protocol_ocr_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("CorpB.html?name=Acme"));
        page.findViewById(R.id.wbcf_protocol_ocr_left_button).performClick();
        assertTrue(page.isFinishing());
        // The page's back button finishes only the page; the guide stays open underneath.
        assertFalse(guide.isFinishing());
    }

    @Test
    public void backAndHomeCancelWith200100() {
        OcrGuideActivity guide = Robolectric.buildActivity(OcrGuideActivity.class).setup().get();
        guide.findViewById(R.id.wbcf_ocr_protocol_left_button).performClick();
        // The title-bar back reports 200100 with the back-key message and closes the guide.
        assertArrayEquals(new String[]{"200100", "左上角返回键：用户授权中取消"}, reported);
        assertTrue(guide.isFinishing());

        reported[0] = null;
        OcrGuideActivity second = Robolectric.buildActivity(OcrGuideActivity.class).setup().get();
        // Android sends ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" when home is pressed,
        // and the guide must answer it with 200100 and the home-key message.
        second.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast is handled on the main looper, so idling it runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"200100", "手机home键：用户授权中取消"}, reported);
        assertTrue(second.isFinishing());
    }
}
