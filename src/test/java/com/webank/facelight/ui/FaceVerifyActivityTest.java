/*
 * Tests the face verification screen by feeding frames straight into a FaceStatusHandler built on
 * the fragment's presenter instead of running a camera. open logs in through WbCloudFaceVerifySdk,
 * starts verification with a callback that stores its result in finished, builds the activity the
 * SDK started, and keeps its fragment, status and handler; these stay null when the camera is
 * denied, because no fragment is shown then. face builds a face box in the handler's units from a
 * share of the border rectangle, and tipAfter returns the tip text after one frame. Assertions
 * read status.b after each step.
 */
package com.webank.facelight.ui;

import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.facedetect.FaceStatusHandler;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A one-element array lets the result lambda write to it; it stays null until verification
     * ends.
     */
    private final WbFaceVerifyResult[] finished = new WbFaceVerifyResult[1];
    private FaceVerifyActivity activity;
    private FaceVerifyFragment fragment;
    private FaceVerifyStatus status;
    private FaceStatusHandler handler;

    /** Logged in and started the way FaceSignCallback and FaceLoginListener do it. */
    private void open(boolean cameraGranted) {
        // The permission is set before the activity exists, so the screen sees it from the start.
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData("FACE1", "FO1", "stub-app", "1.0.0",
                "nonce", "u1", "sign", FaceVerifyStatus.Mode.GRADE, "YOUR_KEY_LICENCE"));
        // Uses the same one-element pattern as finished, this time for the login listener.
        boolean[] loggedIn = new boolean[1];
        WbCloudFaceVerifySdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
            }
        });
        // Login must succeed before startWbFaceVeirifySdk, which starts FaceVerifyActivity through
        // the application; the assertion fails if the login never completes.
        assertTrue(runUntil(() -> loggedIn[0]));
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(RuntimeEnvironment.getApplication(), result -> finished[0] = result);
        // The activity is built from the intent the SDK started, so it receives the SDK's extras.
        activity = Robolectric.buildActivity(FaceVerifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Idling the main looper lets any posted fragment work run before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (FaceVerifyFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // With the camera denied there is no fragment, so status and handler stay null, which the
        // refused-camera test relies on.
        if (fragment != null) {
            status = fragment.presenter.status;
            handler = new FaceStatusHandler(fragment.presenter);
        }
    }

    /** A face filling the given share of the frame's width and height, centred a little low. */
    private YoutuLiveCheck.FaceStatus face(float share, float yaw) {
        RectF border = fragment.borderView.getBorderRect();
        // For example, a border 600 wide and 800 tall at a share of 0.7 gives a 420 by 560 box.
        float w = border.width() * share, h = border.height() * share;
        // The box is centred on the border and moved down by 5% of its height, which is 40 for an
        // 800-high border.
        RectF screen = new RectF(border.centerX() - w / 2, border.centerY() - h / 2 + border.height() * 0.05f,
                border.centerX() + w / 2, border.centerY() + h / 2 + border.height() * 0.05f);
        // The rectangle h returns for a 1000 by 1000 input gives the size of one unit, so dividing
        // screen coordinates by sx and sy converts them back.
        RectF unit = fragment.h(new android.graphics.Rect(0, 0, 1000, 1000));
        float sx = unit.width() / 1000, sy = unit.height() / 1000;
        YoutuLiveCheck.FaceStatus face = new YoutuLiveCheck.FaceStatus();
        // Ceiling on left and top and floor on right and bottom round every edge inward, so the
        // converted box never extends past the screen box.
        face.left = (int) Math.ceil(screen.left / sx);
        face.top = (int) Math.ceil(screen.top / sy);
        face.right = (int) Math.floor(screen.right / sx);
        face.bottom = (int) Math.floor(screen.bottom / sy);
        // Every entry of pointsVis is set to 1; the eyes test zeroes the first 32.
        Arrays.fill(face.pointsVis, 1f);
        face.yaw = yaw;
        return face;
    }

    private String tipAfter(YoutuLiveCheck.FaceStatus frame) {
        handler.onFaceStatus(frame);
        // The main looper is idled so that any tip posted to it is shown before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.tipTextView.getText().toString();
    }

    private String string(int id) {
        return fragment.getString(id);
    }

    @Test
    public void tipsGuideTheFaceIntoPlace() {
        open(true);
        // Right after open, b reads 2, and each tip below comes from a single frame.
        assertEquals(2, status.b);
        assertEquals(string(R.string.wbcf_light_no_face), tipAfter(null));
        // A face at 30% of the border gives the near tip, 70% passes the size checks, and a yaw of
        // 30 gives the head-side tip.
        assertEquals(string(R.string.wbcf_light_near), tipAfter(face(0.3f, 0)));
        assertEquals(string(R.string.wbcf_no_head_side), tipAfter(face(0.7f, 30)));
        YoutuLiveCheck.FaceStatus eyesCovered = face(0.7f, 0);
        // Zeroing entries 0 to 31 of pointsVis is enough to get the eyes tip while the box and yaw
        // stay valid.
        Arrays.fill(eyesCovered.pointsVis, 0, 32, 0f);
        assertEquals(string(R.string.wbcf_no_eyes), tipAfter(eyesCovered));

        // a placed face has to outlast the tip for three frames
        for (int i = 0; i < 3; i++) {
            handler.onFaceStatus(face(0.7f, 0));
        }
        // Three placed frames keep b at 2, and only the fourth moves it to 3.
        assertEquals(2, status.b);
        handler.onFaceStatus(face(0.7f, 0));
        assertEquals(3, status.b);
    }

    @Test
    public void aBlinkAfter300msPassesTheActionCheck() throws InterruptedException {
        open(true);
        handler.onFaceStatus(face(0.7f, 0)); // border remembered for the action check
        // The test sets e, i and k and calls a(4) directly instead of passing through earlier
        // frames; b then reads 4 until a blink is accepted.
        status.e = 2;
        status.i = 2;
        status.k = true;
        status.a(4);
        YoutuLiveCheck.FaceStatus blink = face(0.7f, 0);
        blink.liveness_eye = 1;
        // A blink straight away leaves b at 4.
        handler.onFaceStatus(blink);
        assertEquals(4, status.b);
        // Real time is slept, 10 ms past the 300 ms in the test's name; an open-eyed frame alone
        // still leaves 4, and the next blink gives 5.
        Thread.sleep(310);
        handler.onFaceStatus(face(0.7f, 0));
        assertEquals(4, status.b);
        handler.onFaceStatus(blink);
        assertEquals(5, status.b);

        // leaving the box during the action check starts over
        status.a(4);
        // A face 1.5 times the border spills outside it, which sends b back to 2.
        handler.onFaceStatus(face(1.5f, 0));
        assertEquals(2, status.b);
    }

    @Test
    public void tenLossesEndTheCheckAndATimeoutStartsOver() {
        open(true);
        status.a(3);
        // Winding c back by 21000 before one more frame is the timeout case in the test's name;
        // once the main looper runs, b is back at 2.
        status.c -= 21000;
        handler.onFaceStatus(face(0.7f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, status.b);

        // Each pass counts one loss, a face followed by null, and nine passes must not reach 7.
        for (int i = 0; i < 9; i++) {
            handler.onFaceStatus(face(0.7f, 0));
            handler.onFaceStatus(null);
            handler.onFaceStatus(null); // still the same loss
        }
        assertTrue(status.b != 7);
        // The tenth loss gives 7, so a run of ten losses ends the check.
        handler.onFaceStatus(face(0.7f, 0));
        handler.onFaceStatus(null);
        assertEquals(7, status.b);
    }

    @Test
    public void theBackKeyCancelsTheVerification() {
        open(true);
        // Down and up are sent as a real key press would arrive; afterwards finished holds a
        // failure carrying the back-key reason.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(finished[0].isSuccess());
        assertEquals("手机返回键：用户验证中取消", finished[0].getError().getReason());
        assertTrue(activity.isFinishing());
    }

    /** Gives up (state 7), lets the retry dialog show, presses its button with the given text. */
    private void giveUpAndPress(int buttonText) {
        // Calling a(7) and then advancing the looper 100 ms brings up retryDialog in this test.
        status.a(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(fragment.retryDialog.isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        // Buttons are found by their label text in the dialog's window, so one helper can press
        // either choice, and the first match is clicked.
        fragment.retryDialog.getWindow().getDecorView().findViewsWithText(buttons, string(buttonText), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    @Test
    public void givingUpOffersARetryOrEndsTheVerification() {
        open(true);
        giveUpAndPress(R.string.wbcf_try_again);
        // Trying again returns b to 2 and sends nothing to the callback.
        assertEquals(2, status.b);
        assertNull(finished[0]);

        giveUpAndPress(R.string.wbcf_no_try);
        assertFalse(finished[0].isSuccess());
        // Declining ends with a failure whose desc is the keep-face-in text.
        assertEquals(string(R.string.wbcf_keep_face_in), finished[0].getError().getDesc());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraEndsTheVerificationWith41002() {
        open(false);
        assertNull(fragment);
        // The denial is delivered by calling onRequestPermissionsResult with request code 1024, as
        // the prompt would; the latest dialog's negative button then ends the flow.
        activity.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finished[0].isSuccess());
        // The callback receives a failed result with code 41002, and the activity finishes.
        assertEquals("41002", finished[0].getError().getCode());
        assertTrue(activity.isFinishing());
    }
}
