/*
 * Covers the work-type certification flow. The list screen fills its rows from the stub server, a
 * tapped row opens the form screen, and submitting the form records the chosen work type on the
 * server and opens the result screen. A second test checks that a worker saved as unverified gets
 * a gate dialog instead of the form, and that confirming it opens real-name certification. Each
 * next screen is taken from the application's queue with nextStarted and then built from that
 * intent by hand.
 */
package com.sydenex.worker.view.identityauth;

import static com.sydenex.worker.view.identityauth.IdentityTests.logIn;
import static com.sydenex.worker.view.identityauth.IdentityTests.nextStarted;
import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OccupationCertificationStep1ActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Rows are added only after a server answer, so the helper waits until at least one child
     * exists; a timeout fails the test.
     */
    private static LinearLayout rows(OccupationCertificationStep1Activity activity) {
        LinearLayout root = activity.findViewById(R.id.ll_root);
        assertTrue(runUntil(() -> root.getChildCount() > 0));
        return root;
    }

    @Test
    public void pickAWorkTypeAndSubmitIt() {
        logIn("1");
        OccupationCertificationStep1Activity list = Robolectric.buildActivity(OccupationCertificationStep1Activity.class).setup().get();
        LinearLayout root = rows(list);
        // The stub server's list gives four rows; the row at index 1 is the one the next
        // assertions check and tap.
        assertEquals(4, root.getChildCount());
        View carpenter = root.getChildAt(1);
        assertEquals("木工", ((TextView) carpenter.findViewById(R.id.tv_name)).getText().toString());
        carpenter.performClick();

        // The row's click starts step 2 through the application, which is the queue that
        // nextStarted reads.
        Intent second = nextStarted(OccupationCertificationStep2Activity.class);
        OccupationCertificationStep2Activity form = Robolectric.buildActivity(OccupationCertificationStep2Activity.class, second).setup().get();
        assertEquals("吊顶、柜体与木作", ((TextView) form.findViewById(R.id.tv_desc)).getText().toString());
        View confirm = form.findViewById(R.id.tvConfirm);
        // Confirm stays disabled until both radio groups have a choice: the first check leaves it
        // off and the second turns it on.
        assertFalse(confirm.isEnabled());
        ((RadioButton) form.findViewById(R.id.rb_onsite)).setChecked(true);
        assertFalse(confirm.isEnabled());
        ((RadioButton) form.findViewById(R.id.rbt_work1)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // A one-element array lets the lambda hand the found intent out of the wait.
        Intent[] result = new Intent[1];
        assertTrue(runUntil(() -> (result[0] = nextStarted(OccupationCertificationResultActivity.class)) != null));
        // Once the result screen has been started, the form screen must be finishing.
        assertTrue(form.isFinishing());
        Store.User worker = server.server.store.userByPhone("13800000000");
        // The submission reached the server: after the row at index 1 is submitted, the worker's
        // stored work_type_id reads "2".
        assertEquals("2", worker.work_type_id);

        OccupationCertificationResultActivity done = Robolectric.buildActivity(OccupationCertificationResultActivity.class, result[0]).setup().get();
        // The toolbar's right button is passed straight to onOptionsItemSelected, and it must
        // close the result screen.
        done.onOptionsItemSelected(new RoboMenuItem(R.id.toolbar_right_btn));
        assertTrue(done.isFinishing());
    }

    @Test
    public void anUnverifiedWorkerIsSentToRealNameFirst() {
        logIn("0");
        OccupationCertificationStep1Activity list = Robolectric.buildActivity(OccupationCertificationStep1Activity.class).setup().get();
        rows(list).getChildAt(0).performClick();
        // Null means no step-2 intent was queued. The call also drains any other intents queued so
        // far.
        assertNull(nextStarted(OccupationCertificationStep2Activity.class));

        // The gate dialog is added to the fragment manager asynchronously, so the test waits for
        // it.
        assertTrue(runUntil(() -> gate(list) != null));
        ValidateCheckDialog gate = gate(list);
        gate.requireView().findViewById(R.id.tvConfirm).performClick();
        assertNotNull(nextStarted(RealNameCertificationStep1Activity.class));
        // Dismissing the dialog after confirm is asynchronous too, so its removal is waited for.
        assertTrue(runUntil(() -> gate(list) == null));
    }

    /**
     * Returns the first ValidateCheckDialog attached to the activity's fragment manager, or null
     * if none is attached.
     */
    private static ValidateCheckDialog gate(OccupationCertificationStep1Activity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof ValidateCheckDialog) {
                return (ValidateCheckDialog) f;
            }
        }
        return null;
    }
}
