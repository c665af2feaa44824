/*
 * Exercises UserCheckHelper's gates: login, real-name and occupation certification, and the salary
 * order terms. Each validate call returns true when the user already passes. Otherwise it returns
 * false and either shows a ValidateCheckDialog whose confirm starts the fixing screen (flag true)
 * or starts that screen at once (flag false). The session comes from SessionSupport.logIn; the
 * stub treats 13800000000 as certified and 13900000000 as not.
 */
package com.sydenex.worker.helper;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.logIn;
import static com.sydenex.worker.view.SessionSupport.shown;
import static com.sydenex.worker.view.SessionSupport.started;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.TextView;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity;
import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity;
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;
import com.sydenex.worker.view.main.activity.SalaryServiceTermsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCheckHelperTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final UserCheckHelper helper = UserCheckHelper.Companion.getInstance();

    /**
     * Returns a fresh, resumed MainActivity to host the dialogs and start screens from.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Checks the shown check dialog's title and taps its confirm button. */
    private static void confirmDialog(MainActivity activity, int titleRes) {
        // The dialog is shown asynchronously, so the looper runs until it is added; assertTrue
        // fails if it hasn't appeared after five seconds.
        assertTrue(idleUntil(() -> shown(activity, ValidateCheckDialog.class) != null));
        ValidateCheckDialog dialog = shown(activity, ValidateCheckDialog.class);
        assertEquals(activity.getString(titleRes),
                ((TextView) dialog.requireView().findViewById(R.id.tvTitle)).getText().toString());
        // Confirm's effect, the next screen start, is read afterwards with started.
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void loginGateAsksToLogInAndOpensRegister() {
        MainActivity activity = main();
        // With no session and the flag true, the gate refuses and shows the login dialog.
        assertFalse(helper.validateLogin(activity, true));
        confirmDialog(activity, R.string.home_dialog_login_title);
        started(activity, RegisterActivity.class);
        // With the flag false, the gate skips the dialog and starts RegisterActivity directly.
        assertFalse(helper.validateLogin(activity, false));
        started(activity, RegisterActivity.class);

        // Saving a session through logIn is enough for the gate to pass, with no new activity
        // needed.
        logIn("13800000000");
        assertTrue(helper.validateLogin(activity, false));
    }

    @Test
    public void uncertifiedWorkerIsSentToTheCertificationScreens() {
        logIn("13900000000");
        MainActivity activity = main();
        assertFalse(helper.validateOccupationIdentify(activity, true));
        confirmDialog(activity, R.string.home_dialog_occupation_title);
        started(activity, OccupationCertificationStep1Activity.class);
        // The real-name gate also fails for this user and, with false, opens its first step
        // directly.
        assertFalse(helper.validateUserIdentify(activity, false));
        started(activity, RealNameCertificationStep1Activity.class);

        logIn("13800000000");
        // The certified worker passes both gates, whatever the flag.
        assertTrue(helper.validateOccupationIdentify(activity, true));
        assertTrue(helper.validateUserIdentify(activity, false));
    }

    @Test
    public void orderTermsAskUntilTheTermsAreConfirmed() {
        logIn("13800000000");
        MainActivity activity = main();
        assertFalse(helper.validateOrderTerms(activity));
        confirmDialog(activity, R.string.home_dialog_order_title);
        // The intent the dialog started is reused to build the terms screen, so that screen sees
        // whatever extras were passed to it.
        SalaryServiceTermsActivity terms = Robolectric.buildActivity(SalaryServiceTermsActivity.class,
                started(activity, SalaryServiceTermsActivity.class)).setup().get();
        ((CheckBox) terms.findViewById(R.id.cb_service)).setChecked(true);
        // The service box must be ticked before confirm; after that, the next terms check passes.
        terms.findViewById(R.id.btn_confirm).performClick();

        assertTrue(helper.validateOrderTerms(activity));
    }
}
