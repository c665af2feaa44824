/*
 * Tests for the login screen in both its password mode and its SMS-code mode, against the stub
 * server. Password mode is what a plain launch shows. Code mode is a new LoginActivity, started
 * when the mode link is tapped, and that tap finishes the old one. Field errors are read through
 * the AccountSupport helpers, and sendCode returns the code the stub server issued. The countdown
 * test moves the main looper's clock forward by hand to watch the resend label tick.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.text;
import static com.sydenex.worker.view.SessionSupport.type;
import static com.sydenex.worker.view.account.AccountSupport.blur;
import static com.sydenex.worker.view.account.AccountSupport.error;
import static com.sydenex.worker.view.account.AccountSupport.prompt;
import static com.sydenex.worker.view.account.AccountSupport.sendCode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A null intent builds the activity with Robolectric's default intent. A given intent is one
     * captured from the caller, so its extras reach the new screen just as they would in the app.
     */
    private static LoginActivity open(Intent intent) {
        return (intent == null ? Robolectric.buildActivity(LoginActivity.class)
                : Robolectric.buildActivity(LoginActivity.class, intent)).setup().get();
    }

    /**
     * Tapping the code-login link must finish this password screen and start another
     * LoginActivity. The intent it started is what opens the code-mode screen.
     */
    private LoginActivity codeLoginScreen() {
        LoginActivity passwordLogin = open(null);
        passwordLogin.findViewById(R.id.tvVerifyCodeLogin).performClick();
        assertTrue(passwordLogin.isFinishing());
        return open(started(passwordLogin, LoginActivity.class));
    }

    @Test
    public void passwordLoginSavesTheUserAndTheAccountTabShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavAccount).performClick();
        // While logged out, the account tab shows the login label in place of a nickname, and its
        // invite entry leads to LoginActivity instead.
        assertEquals("登录", text(main, R.id.tvNickName));
        main.findViewById(R.id.tv_invite).performClick();
        LoginActivity login = open(started(main, LoginActivity.class));
        // Both input rows are expected to lay out at the same height.
        assertEquals(login.findViewById(R.id.etLoginPassword).getHeight(), login.findViewById(R.id.etLoginPhone).getHeight());

        type(login, R.id.etLoginPhone, "13800000000");
        type(login, R.id.etLoginPassword, "123456");
        login.findViewById(R.id.btnLogin).performClick();

        // A successful login finishes the screen and stores the server's access token. The main
        // screen that is still open then shows the user's nickname.
        assertTrue(idleUntil(login::isFinishing));
        assertEquals(server.server.store.userByPhone("13800000000").access_token, PreferenceExtKt.getAccessToken());
        assertEquals("张三", text(main, R.id.tvNickName));
    }

    @Test
    public void passwordMistakesShowTheirMessages() {
        LoginActivity login = open(null);
        // An empty-field error appears once focus leaves the field, so the phone field is left
        // empty here and then the password field.
        blur(login, R.id.etLoginPhone, R.id.etLoginPassword);
        assertEquals("请输入手机号码！", error(login, R.id.tilLoginEmail));
        blur(login, R.id.etLoginPassword, R.id.etLoginPhone);
        assertEquals("请输入登录密码！", error(login, R.id.ctilLoginPassword));
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());

        // Phone format is checked before password length. With phone "123" only the phone error
        // shows. Once the phone is valid, the 5-character password gets its own error.
        type(login, R.id.etLoginPhone, "123");
        type(login, R.id.etLoginPassword, "12345");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入正确的手机号码", error(login, R.id.tilLoginEmail));
        type(login, R.id.etLoginPhone, "13800000000");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("密码长度不能低于6个字符", error(login, R.id.ctilLoginPassword));

        type(login, R.id.etLoginPassword, "654321");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password is refused by the server with a toast, the screen stays open, and no
        // session is saved.
        assertTrue(idleUntil(() -> "手机号或密码错误".equals(latestToast())));
        assertFalse(login.isFinishing());
        assertFalse(PreferenceExtKt.isLoggedIn());
    }

    @Test
    public void codeLoginCountsDownThenLogsIn() {
        LoginActivity login = codeLoginScreen();
        assertEquals(View.GONE, login.findViewById(R.id.ctilLoginPassword).getVisibility());
        assertEquals("账号密码登录", text(login, R.id.tvVerifyCodeLogin));
        // The get-code prompt stays disabled until a phone number is typed.
        assertFalse(prompt(login).isEnabled());

        type(login, R.id.etLoginPhone, "13900000000");
        String code = sendCode(server, login, "13900000000");
        TextView prompt = prompt(login);
        // After a code is sent the prompt is disabled and counts down from 60. Each idleFor of one
        // second of looper time drops the number by one: 60, then 59, then 58.
        assertTrue(idleUntil(() -> "重新获取(60)".contentEquals(prompt.getText())));
        assertFalse(prompt.isEnabled());
        for (String next : new String[]{"重新获取(59)", "重新获取(58)"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(idleUntil(() -> next.contentEquals(prompt.getText())));
        }

        // Submitting the code the server issued logs in the user and saves the phone number and
        // session.
        type(login, R.id.etLoginVerificationCode, code);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(idleUntil(login::isFinishing));
        assertEquals("13900000000", PreferenceExtKt.getUserPhone());
        assertTrue(PreferenceExtKt.isLoggedIn());
    }

    @Test
    public void codeMistakesShowTheirMessages() {
        LoginActivity login = codeLoginScreen();
        type(login, R.id.etLoginPhone, "13700000001");
        // For a phone with no account the server refuses to send a code. The prompt is enabled
        // again with its first label, no countdown starts, and the server records no code.
        prompt(login).performClick();
        assertTrue(idleUntil(() -> "该手机号未注册".equals(latestToast())));
        assertTrue(prompt(login).isEnabled());
        assertEquals("获取验证码", prompt(login).getText().toString());
        assertNull(server.server.lastSmsCode("13700000001"));

        blur(login, R.id.etLoginVerificationCode, R.id.etLoginPhone);
        assertEquals("请输入短信验证码！", error(login, R.id.ctilLoginVerificationCode));
        type(login, R.id.etLoginVerificationCode, "12345");
        login.findViewById(R.id.btnLogin).performClick();
        // A code is accepted only at exactly 6 characters, so a 5-character code is flagged when
        // Login is tapped.
        assertEquals("短信验证码长度必须是6个字符", error(login, R.id.ctilLoginVerificationCode));
    }
}
