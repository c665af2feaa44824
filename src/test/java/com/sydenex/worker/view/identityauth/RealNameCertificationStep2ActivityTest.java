/*
 * Runs the second real-name step end to end against the stub server. The screen is started with
 * the name and number extras that step 1 passes, submit starts the SDK's face check screen, and
 * building that screen leads to the result screen's intent. The two tests differ only in the name
 * sent, and the stub treats one as a match and the other not. The success test checks the stored
 * status both locally and on the server, and checks that the face SDK's success log leaves out the
 * sign and the face image. The failure test checks the unchanged status and the failure page.
 */
package com.sydenex.worker.view.identityauth;

import static com.sydenex.worker.view.identityauth.IdentityTests.logIn;
import static com.sydenex.worker.view.identityauth.IdentityTests.nextStarted;
import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.model.UserModel;
import com.webank.facelight.ui.FaceVerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import lib.common.file.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationStep2ActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every test starts logged in as "0" with the camera granted, so submit leads straight to the
     * face check.
     */
    @Before
    public void setUp() {
        logIn("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Step 2 as step 1 opens it, submitted; the face check runs; returns the result screen's intent. */
    private static Intent verify(String name, String idNumber, RealNameCertificationStep2Activity[] step2) {
        // The intent carries the same USER_NAME and ID_NUMBER keys that step 1 puts on it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RealNameCertificationStep2Activity.class)
                .putExtra("USER_NAME", name).putExtra("ID_NUMBER", idNumber);
        // The array slot hands the built step-2 activity back to the caller, which later checks
        // whether it finished.
        step2[0] = Robolectric.buildActivity(RealNameCertificationStep2Activity.class, start).setup().get();
        step2[0].findViewById(R.id.btnSubmit).performClick();
        Intent[] face = new Intent[1];
        assertTrue(runUntil(() -> (face[0] = nextStarted(FaceVerifyActivity.class)) != null));
        // Only setup() is run on the face screen. The result screen is started later and
        // asynchronously, hence the wait that follows.
        Robolectric.buildActivity(FaceVerifyActivity.class, face[0]).setup();
        Intent[] result = new Intent[1];
        // On a timeout, the assertion message shows the last toast, which tells what the flow
        // reported instead.
        assertTrue(IdentityTests.latestToast(), runUntil(() -> (result[0] = nextStarted(RealNameCertificationResultActivity.class)) != null));
        return result[0];
    }

    @Test
    public void faceVerifiedMarksTheUserAndShowsSuccess() {
        RealNameCertificationStep2Activity[] step2 = new RealNameCertificationStep2Activity[1];
        Intent result = verify("张三", "44030519900101123X", step2);
        assertTrue(result.getBooleanExtra("RESULT", false));
        // Success updates the locally saved user to "1" as well as the server's record.
        assertEquals("1", PreferenceUtils.readObject(UserModel.class).identify_status);
        assertEquals("1", server.server.store.userByPhone("13800000000").identify_status);
        // Step 2 finishes after a successful check, whereas the failure test expects it to stay
        // open.
        assertTrue(step2[0].isFinishing());
        // the success line keeps the rates but not the sign or the face image
        String logged = ShadowLog.getLogsForTag("faceSdk").stream().filter(l -> l.msg.startsWith("刷脸成功")).findFirst().get().msg;
        // The findFirst().get() above throws if no success line was logged at all. The line that
        // was found must contain neither marker.
        assertFalse(logged, logged.contains("Sign=") || logged.contains("userImageString="));

        RealNameCertificationResultActivity page = Robolectric.buildActivity(RealNameCertificationResultActivity.class, result).setup().get();
        assertEquals("恭喜你，已经通过实名认证！", ((TextView) page.findViewById(R.id.tvSuccessTip)).getText().toString());
        // The contact line is hidden on the success page and visible on the failure page.
        assertEquals(View.GONE, page.findViewById(R.id.tvContact).getVisibility());
    }

    @Test
    public void failedFaceCheckShowsTheFailureScreen() {
        RealNameCertificationStep2Activity[] step2 = new RealNameCertificationStep2Activity[1];
        Intent result = verify("李四", "44030519900101123X", step2);
        assertFalse(result.getBooleanExtra("RESULT", true));
        // A failed check leaves the saved status at "0".
        assertEquals("0", PreferenceUtils.readObject(UserModel.class).identify_status);
        assertFalse(step2[0].isFinishing());

        RealNameCertificationResultActivity page = Robolectric.buildActivity(RealNameCertificationResultActivity.class, result).setup().get();
        assertEquals("不好意思，实名认证失败!", ((TextView) page.findViewById(R.id.tvSuccessTip)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvContact).getVisibility());
        assertNotNull(page.findViewById(R.id.ivImage));
    }
}
