/*
 * Robolectric tests for the card capture screens. Each test builds CaptureActivity, or
 * IDCardEditActivity, through its lifecycle and checks the code and message the SDK reports, along
 * with the card result and the image file left behind. setUp runs before every test: it puts fixed
 * values on the instance that WbCloudOcrSDK.getInstance() returns and on the BaseRequest statics,
 * and sets on l a lambda that copies every report into reported, which all the assertions read.
 * Camera permission is granted or denied before the activity is set up, because that decides
 * whether capture starts or the permission dialog appears. Dialog buttons are pressed through
 * click, and system permission answers are delivered by calling onRequestPermissionsResult by
 * hand.
 */
package com.webank.mbank.ocr.ui;

import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenex.worker.StubServerRule;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.camera.CaptureFrameProcessor;
import com.webank.mbank.ocr.camera.BankCardUploadCallback;
import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.ref.WeakReference;

import app.ocr.request.BaseRequest;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * JUnit applies this rule around every test method; nothing in this class configures it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Slot 0 holds the last reported code and slot 1 its message. Each report overwrites both, so
     * a test that checks a second report first sets slot 0 back to null; a stale code then cannot
     * pass.
     */
    private final String[] reported = new String[2];
    private WbCloudOcrSDK sdk;

    /** The SDK state the real-name screen's login success leaves before it opens the capture. */
    @Before
    public void setUp() {
        sdk = WbCloudOcrSDK.getInstance();
        sdk.y = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        sdk.E = true;
        sdk.h_3 = new EXIDCardResult();
        // These are static fields, so they stay set for every test in the process. The orderNo
        // "FO1" is the value the recognition test expects to find copied into the card result.
        BaseRequest.tag = "stub-app";
        BaseRequest.orderNo = "FO1";
        BaseRequest.deviceInfo = "di=da;dt=Android";
        // Every code the activities report lands here, and a later report replaces an earlier one.
        sdk.l = (code, msg) -> {
            reported[0] = code;
            reported[1] = msg;
        };
    }

    /**
     * Every capture test starts from this intent, which carries the boolean extra ShouldFront set
     * to true.
     */
    private static Intent front() {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("ShouldFront", true);
    }

    /** Clicks a button of the SDK's permission dialog (its listener runs from the looper). */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Without idling the main looper, the dialog's listener would not yet have run, and the
        // asserted codes would still be null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraFramesAreRecognisedIntoTheCardResult() {
        // The grant must come before setup(), which drives the activity through onCreate, onStart
        // and onResume. With the permission denied, a dialog appears instead, as the later tests
        // show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        // runUntil is given the condition that some code has been reported. Asserting that it
        // returns true means a report arrived.
        assertTrue(runUntil(() -> reported[0] != null));
        // "0" is the success code in these tests, unlike the failure codes 200101 and 100105
        // below.
        assertEquals("0", reported[0]);
        // the frame was saved (Robolectric's YuvImage writes no JPEG bytes) and its path kept
        File saved = new File(capture.getFilesDir(), "ocr/No_1.jpg");
        // The file name No_1.jpg under the app's files dir/ocr is fixed by the activity. Renaming
        // or relocating the saved frame breaks this check and the one on the path below.
        assertTrue(saved.exists());
        assertEquals(saved.getAbsolutePath(), sdk.h_3.frontFullImageSrc);
        assertEquals("张三", sdk.h_3.name);
        assertEquals("44030519900101123X", sdk.h_3.cardNum);
        // This matches BaseRequest.orderNo set in setUp, so the order number reaches the result
        // from there.
        assertEquals("FO1", sdk.h_3.orderNo);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aBankCardReadWithoutANumberIsScannedAgain() {
        // No permission is set here. This test feeds the upload callback by hand and checks only
        // the processor's flags.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        CaptureFrameProcessor processor = new CaptureFrameProcessor(new WeakReference<>(capture), true);
        GetBankCardResult.GetBankCardResultResponse answer = new GetBankCardResult.GetBankCardResultResponse();
        // A response with code "0" and an empty ResultOfBank: a read that succeeded but carries no
        // card number.
        answer.code = "0";
        answer.result = new ResultOfBank();
        // Two rounds show that the rescan repeats. Each time, the callback must set both
        // needRescan and ready back to true, so the card is scanned again.
        for (int read = 0; read < 2; read++) {
            processor.ready = false; // as when the frame was uploaded
            new BankCardUploadCallback(processor).onSuccess(null, answer);
            assertTrue(processor.needRescan);
            assertTrue(processor.ready);
        }
    }

    @Test
    public void leavingCaptureOrEditCancelsWith200101() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        // root is the activity's own layout, the first child of the content frame. Index 0 must be
        // the view with the ColorDrawable background and index 2 the back text, so reordering the
        // layout's children breaks these casts. The mask 0xFFFFFF drops alpha, so the colours are
        // compared by RGB only: a text that matches the background fails whatever its
        // transparency.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        // the "<" that leaves the scan reads on the black preview
        assertNotEquals(((ColorDrawable) root.getChildAt(0).getBackground()).getColor() & 0xFFFFFF,
                ((TextView) root.getChildAt(2)).getCurrentTextColor() & 0xFFFFFF);
        // e() is called directly; the test expects it to report 200101 with the user-cancelled
        // message and to finish the activity.
        capture.e();
        assertArrayEquals(new String[]{"200101", "用户取消操作"}, reported);
        assertTrue(capture.isFinishing());

        // Clearing the code lets the next assertion see only the edit screen's report.
        reported[0] = null;
        IDCardEditActivity edit = Robolectric.buildActivity(IDCardEditActivity.class).setup().get();
        ((android.view.ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the root view of the edit screen must also cancel with 200101; only the code is
        // checked here, not the message.
        assertEquals("200101", reported[0]);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void refusedCameraReports100105() {
        // Denied before setup, so the activity shows the SDK's permission dialog instead of
        // starting capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        // The negative button on this first dialog refuses outright: 100105 with the
        // refused-permission message, and the activity finishes.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[]{"100105", "用户拒绝打开权限"}, reported);
        assertTrue(capture.isFinishing());

        // asked again and refused at the system prompt: the settings dialog, whose cancel leaves
        reported[0] = null;
        CaptureActivity second = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        click(DialogInterface.BUTTON_POSITIVE);
        // The shadow records the request instead of showing a system prompt. The test therefore
        // checks what was asked for and supplies the answer itself on the next line.
        assertEquals(Manifest.permission.CAMERA, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand with request code 1024, the code these tests always
        // pass; the activity then shows the settings dialog.
        second.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Cancel on the settings dialog reports 200101, not the 100105 of the first dialog.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("200101", reported[0]);
        assertTrue(second.isFinishing());
    }

    @Test
    public void grantedAtThePromptStartsTheCapture() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, front()).setup().get();
        click(DialogInterface.BUTTON_POSITIVE);
        // The shadow application is granted the permission too, so any later permission check by
        // the activity agrees with the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        capture.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(runUntil(() -> reported[0] != null));
        // This is the same success as the first test: capture ran once the permission came
        // through.
        assertEquals("0", reported[0]);
    }
}
