/*
 * Tests the first real-name step. The name and ID number fields are checked when focus leaves
 * them, the next button is enabled only when both are filled, and the values go to step 2 as
 * intent extras. The card scan goes through the OCR SDK's guide and capture screens, which are
 * built by hand from queued intents, and its result must land in the same fields. The failure
 * cases compare toasts for a missing session, a capture that is left, and an unreachable OCR
 * server, and they also cover a denied camera permission. Every test except the logged-out one
 * logs in first, because opening the screen fetches faceSignModel.
 */
package com.sydenex.worker.view.identityauth;

import static com.sydenex.worker.view.identityauth.IdentityTests.latestToast;
import static com.sydenex.worker.view.identityauth.IdentityTests.logIn;
import static com.sydenex.worker.view.identityauth.IdentityTests.nextStarted;
import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.OcrGuideActivity;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationStep1ActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Opening the screen fetches faceSignModel from the server. The helper waits for it but
     * ignores a timeout, so callers that need the model assert it themselves.
     */
    private static RealNameCertificationStep1Activity open() {
        RealNameCertificationStep1Activity activity = Robolectric.buildActivity(RealNameCertificationStep1Activity.class).setup().get();
        runUntil(() -> activity.faceSignModel != null);
        return activity;
    }

    @Test
    public void typedNameAndNumberAreCheckedAndNextOpensStep2() {
        logIn("0");
        RealNameCertificationStep1Activity activity = open();
        EditText name = activity.findViewById(R.id.etUserName);
        EditText number = activity.findViewById(R.id.etIdNumber);

        // leaving an empty field checks it
        name.requestFocus();
        // Moving focus off the empty name field raises the name toast. The next move, off the
        // empty number, raises the number toast.
        number.requestFocus();
        assertEquals("请输入您的姓名！", latestToast());
        name.requestFocus();
        assertEquals("请输入身份证号！", latestToast());
        number.setText("440305199001011234"); // wrong check digit
        number.requestFocus();
        name.requestFocus();
        assertEquals("身份证号错误！", latestToast());

        // next needs both fields
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        name.setText("张三");
        // A number of only a space does not count as filled, so next stays disabled.
        number.setText(" ");
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        number.setText("44030519900101123x"); // a lower-case x is accepted
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        activity.findViewById(R.id.btnNext).performClick();

        // Step 2 receives the typed values exactly as entered, including the lower-case x, and
        // step 1 finishes after starting it.
        Intent step2 = nextStarted(RealNameCertificationStep2Activity.class);
        assertNotNull(step2);
        assertEquals("张三", step2.getStringExtra("USER_NAME"));
        assertEquals("44030519900101123x", step2.getStringExtra("ID_NUMBER"));
        assertTrue(activity.isFinishing());
    }

    /** Taps the ID card image and agrees on the OCR guide; returns the capture screen that it starts. */
    private static Intent openCapture(RealNameCertificationStep1Activity activity) {
        activity.findViewById(R.id.ivIdFace).performClick();
        Intent[] guide = new Intent[1];
        // The SDK starts its guide screen through the application, so the guide is taken from that
        // queue and built by hand.
        assertTrue(runUntil(() -> (guide[0] = nextStarted(OcrGuideActivity.class)) != null));
        OcrGuideActivity consent = Robolectric.buildActivity(OcrGuideActivity.class, guide[0]).setup().get();
        ((CheckBox) consent.findViewById(R.id.wbcf_ocr_protocal_cb)).setChecked(true);
        // The protocol box is checked before the button is pressed, and the button then starts the
        // capture screen.
        consent.findViewById(R.id.wbcf_ocr_protocal_btn).performClick();
        return nextStarted(CaptureActivity.class);
    }

    @Test
    public void scanningTheCardFillsNameAndNumber() {
        logIn("0");
        // The camera permission is granted up front, so the tap goes straight into the SDK instead
        // of the permission request seen in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RealNameCertificationStep1Activity activity = open();
        assertNotNull(activity.faceSignModel);

        Intent capture = openCapture(activity);
        assertTrue(capture.getBooleanExtra("ShouldFront", false));
        // Only setup() is run on the capture screen. The scanned values reach the step-1 fields
        // asynchronously, which is why the test waits on the number's length.
        Robolectric.buildActivity(CaptureActivity.class, capture).setup();

        EditText name = activity.findViewById(R.id.etUserName);
        EditText number = activity.findViewById(R.id.etIdNumber);
        assertTrue(runUntil(() -> number.getText().length() > 0));
        assertEquals("张三", name.getText().toString());
        // The scan fills an upper-case X, unlike the typed case above.
        assertEquals("44030519900101123X", number.getText().toString());
        // The cursor must end up after the last character of the filled number.
        assertEquals(number.length(), number.getSelectionStart());
        // No faceSdk log line may contain the scanned name or number. The offending message
        // doubles as the failure text.
        for (ShadowLog.LogItem logged : ShadowLog.getLogsForTag("faceSdk")) {
            assertFalse(logged.msg, logged.msg.contains("张三") || logged.msg.contains("44030519900101123X"));
        }

        activity.findViewById(R.id.btnNext).performClick();
        Intent step2 = nextStarted(RealNameCertificationStep2Activity.class);
        assertNotNull(step2);
        assertEquals("44030519900101123X", step2.getStringExtra("ID_NUMBER"));
    }

    @Test
    public void failuresToastWhatTheCodeSays() {
        // no session: the face sign is refused
        RealNameCertificationStep1Activity loggedOut = Robolectric.buildActivity(RealNameCertificationStep1Activity.class).setup().get();
        // The wait's result is ignored; the assertions that follow check the outcome.
        runUntil(() -> latestToast() != null);
        assertNull(loggedOut.faceSignModel);
        assertEquals("请先登录", latestToast());

        // capture left by the user
        logIn("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RealNameCertificationStep1Activity activity = open();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, openCapture(activity)).setup().get();
        capture.e();
        // The capture left by the user ends with a failure toast carrying this result code, and
        // the name field stays empty.
        assertEquals("识别失败,resultCode=200101", latestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.etUserName)).getText().toString());

        // the OCR login cannot reach its server
        server.server.stop();
        activity.findViewById(R.id.ivIdFace).performClick();
        // latestToast() cannot be null here because the capture toast has already been shown. Only
        // the prefix up to errorMsg= is compared.
        assertTrue(runUntil(() -> latestToast().startsWith("登录OCR sdk失败！errorCode= 100101 ;errorMsg=")));
    }

    @Test
    public void refusedCameraStartsNoScan() {
        logIn("0");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RealNameCertificationStep1Activity activity = open();
        // f_3 is cleared before the tap. The final null assertion then holds only if nothing after
        // the denial assigns it again.
        WbCloudOcrSDK.getInstance().f_3 = null;
        activity.findViewById(R.id.ivIdFace).performClick();
        // Without the permission, the tap adds a fragment tagged PermissionRequester. The denial
        // is delivered straight to its result callback instead of through a system dialog.
        Fragment asking = activity.getSupportFragmentManager().findFragmentByTag("PermissionRequester");
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(WbCloudOcrSDK.getInstance().f_3);
    }
}
