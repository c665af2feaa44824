/*
 * Drives the change-password screen end to end against the stub server, reaching it from the
 * settings hub the way a user would. open() follows the intent the settings row started and waits
 * for the send-code view, and type() fills a field by id. The first test sends a code, submits a
 * new password and proves the server accepts that password at the login screen. The second checks
 * the field errors and the server's refusals. Every wait goes through StubServerRule.idleUntil
 * because network answers and UI updates land asynchronously.
 */
package com.sydenex.worker.view.settings.activity;

import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.latestToast;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.login;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.sydenex.worker.view.account.activity.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Phone number the stub server already has as a user; the unregistered number in the second
     * test differs from it, which is what draws the server's refusal.
     */
    private static final String PHONE = "13800000000";

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds the screen from the intent the settings row started rather than launching it
     * directly, so it gets whatever extras the hub passes. It returns only once the tv_prompt view
     * from the shared com.sydenex resources can be found.
     */
    private static ChangePasswordActivity open() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tvChangePassword).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        StubServerRule.idleUntil(() -> activity.findViewById(com.sydenex.R.id.tv_prompt) != null);
        return activity;
    }

    /**
     * setText fires the field's text watchers, and the tests rely on those watchers to drive the
     * screen's validation and button states.
     */
    private static void type(ChangePasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void sendCodeAndNewPasswordLetTheUserLogInWithIt() {
        login(PHONE, "123456");
        ChangePasswordActivity activity = open();
        TextView send = activity.findViewById(com.sydenex.R.id.tv_prompt);
        // The send-code view starts disabled and becomes enabled only once a complete phone number
        // is typed.
        assertFalse(send.isEnabled());
        type(activity, R.id.etUserPhone, PHONE);
        assertTrue(send.isEnabled());
        send.performClick();
        // Waits both for the stub server to record a code for this phone and for the send view to
        // go disabled again after the successful send. The assertion that follows checks that
        // state after the wait.
        StubServerRule.idleUntil(() -> server.server.lastSmsCode(PHONE) != null && !send.isEnabled());
        assertFalse(send.isEnabled());

        type(activity, R.id.etNewPassword, "654321");
        // The code is read back from the stub server, so the submission passes the server's check.
        type(activity, R.id.etVerificationCode, server.server.lastSmsCode(PHONE));
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
        activity.findViewById(R.id.btnSubmit).performClick();
        // A successful change finishes this screen and starts RegisterActivity, as the next
        // assertion checks.
        StubServerRule.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh LoginActivity proves the new password took effect, because the login can succeed
        // only if the server stored it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("654321");
        login.findViewById(R.id.btnLogin).performClick();
        String token = server.server.store.userByPhone(PHONE).access_token;
        // Waits until the server's current token for this user matches the token the app saved,
        // which holds once the login screen has stored the new session.
        StubServerRule.idleUntil(() -> server.server.store.userByPhone(PHONE).access_token != null
                && server.server.store.userByPhone(PHONE).access_token.equals(PreferenceExtKt.getAccessToken()));
        assertNotNull(server.server.store.userByPhone(PHONE).access_token);
        assertEquals(server.server.store.userByPhone(PHONE).access_token, PreferenceExtKt.getAccessToken());
    }

    @Test
    public void badInputShowsTheFieldErrorsAndRefusalsTheServersMessage() {
        ChangePasswordActivity activity = open();
        // Seven digits are too short, so the send view stays disabled and the phone field shows
        // its error.
        type(activity, R.id.etUserPhone, "1380000");
        assertFalse(activity.findViewById(com.sydenex.R.id.tv_prompt).isEnabled());
        assertEquals("请输入正确的手机号码!", ((TextInputLayout) activity.findViewById(R.id.tilUserPhone)).getError().toString());
        // Five characters are one short of both the six-character password minimum and the fixed
        // six-character code length, so each field shows its own error.
        type(activity, R.id.etNewPassword, "12345");
        assertEquals("密码长度不能低于6个字符", ((TextInputLayout) activity.findViewById(R.id.tilNewPassword)).getError().toString());
        type(activity, R.id.etVerificationCode, "12345");
        assertEquals("短信验证码长度必须是6个字符", ((TextInputLayout) activity.findViewById(R.id.ctilVerificationCodee)).getError().toString());

        // This number is well formed but unregistered, so the server refuses it. The refusal
        // appears as a toast and leaves the send view enabled for another try.
        type(activity, R.id.etUserPhone, "13700000000");
        TextView send = activity.findViewById(com.sydenex.R.id.tv_prompt);
        send.performClick();
        StubServerRule.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("该手机号未注册", latestToast());
        assertTrue(send.isEnabled());

        type(activity, R.id.etUserPhone, PHONE);
        type(activity, R.id.etNewPassword, "654321");
        // A wrong code with otherwise valid input reaches the server, whose refusal is toasted
        // while the screen stays open.
        type(activity, R.id.etVerificationCode, "000000");
        activity.findViewById(R.id.btnSubmit).performClick();
        StubServerRule.idleUntil(() -> "验证码错误或已过期".equals(latestToast()));
        assertEquals("验证码错误或已过期", latestToast());
        assertFalse(activity.isFinishing());
    }
}
