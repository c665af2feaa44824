/*
 * Checks the account cancellation page, opened from the settings page through helpers shared with
 * SettingsActivityTest. Each test logs in and goes through the checkbox, the apply button and the
 * confirm prompt. It then checks one outcome. In the first, the store lets the account go: the
 * user is deleted, the session is cleared, and the success page opens. In the second, the store
 * refuses: the failure page shows the server's reasons and the session stays. In the third, the
 * server is stopped: a toast appears and the page stays open.
 */
package com.sydenex.worker.view.settings.activity;

import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.latestToast;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.login;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.openSettings;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydenex.view.dialog.PromptDialog;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the page from the settings, ticks the box, applies and confirms the prompt. */
    private static AccountCancellationActivity applyAndConfirm() {
        // The helper needs a logged-in session, so every test calls login first.
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tvAccountCancellation).performClick();
        // The page is built from the intent the settings page actually started, so it gets the
        // same extras.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AccountCancellationActivity activity = Robolectric.buildActivity(AccountCancellationActivity.class, intent).setup().get();
        View apply = activity.findViewById(R.id.btnApply);
        // Apply stays disabled until the checkbox is ticked.
        assertFalse(apply.isEnabled());
        activity.findViewById(R.id.cbAccountCancellation).performClick();
        assertTrue(apply.isEnabled());
        apply.performClick();
        // The wait's result is not asserted. If the prompt never appears, the next line fails on
        // the null it returns.
        StubServerRule.idleUntil(() -> shown(activity, PromptDialog.class) != null);
        shown(activity, PromptDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        return activity;
    }

    @Test
    public void confirmedCancellationClearsTheSession() {
        login("13900000000", "123456");
        AccountCancellationActivity activity = applyAndConfirm();
        StubServerRule.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(AccountCancelSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceExtKt.isLoggedIn());
        // The store no longer holds the user, and the saved session is cleared.
        assertNull(server.server.store.userByPhone("13900000000"));
    }

    @Test
    public void refusalShowsTheServersReasons() {
        login("13800000000", "123456");
        AccountCancellationActivity activity = applyAndConfirm();
        // A refusal also finishes the page, but it moves on to the failure page instead.
        StubServerRule.idleUntil(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCancelFailureActivity.class.getName(), intent.getComponent().getClassName());
        // A refused cancellation keeps the session.
        assertTrue(PreferenceExtKt.isLoggedIn());

        AccountCancelFailureActivity failure = Robolectric.buildActivity(AccountCancelFailureActivity.class, intent).setup().get();
        // The failure page lists each of the server's reasons with a number, each one ending in a
        // newline.
        assertEquals("1.您还有未完成的订单\n2.您的钱包还有余额未提现\n",
                ((TextView) failure.findViewById(R.id.tvErrorContent)).getText().toString());
    }

    @Test
    public void requestErrorKeepsThePageAndShowsAToast() {
        login("13900000000", "123456");
        // Stopping the server before the request makes the cancellation call fail.
        server.server.stop();
        AccountCancellationActivity activity = applyAndConfirm();
        // The wait needs a toast to exist and to carry the failure text. The session and the page
        // both stay.
        StubServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null && "账户注销失败！".equals(latestToast()));
        assertEquals("账户注销失败！", latestToast());
        assertFalse(activity.isFinishing());
        assertTrue(PreferenceExtKt.isLoggedIn());
    }
}
