/*
 * Tests for the registration screen, run against the stub server. The flow test reaches the screen
 * from the logged-out account tab and shows that Register does nothing until the user-agreement
 * box is ticked. The other test shows that field errors update while typing, and that a phone
 * number that is already taken is refused when a code is requested.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.text;
import static com.sydenex.worker.view.SessionSupport.type;
import static com.sydenex.worker.view.account.AccountSupport.error;
import static com.sydenex.worker.view.account.AccountSupport.prompt;
import static com.sydenex.worker.view.account.AccountSupport.sendCode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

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
public class RegisterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void registerNeedsTheAgreementThenLogsTheNewUserIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavAccount).performClick();
        // While logged out, tapping the nickname area on the account tab starts RegisterActivity.
        // Its intent is used to build the screen.
        main.findViewById(R.id.tvNickName).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                started(main, RegisterActivity.class)).setup().get();

        type(register, R.id.etRegisterPhone, "13700000009");
        type(register, R.id.etRegisterPassword, "abcdef");
        // sendCode asks the server for a code for this phone and returns it, so the form is
        // complete apart from the agreement box.
        type(register, R.id.etRegisterVerificationCode, sendCode(server, register, "13700000009"));
        type(register, R.id.etInviter, "INV1");
        register.findViewById(R.id.btnRegister).performClick();
        // With the agreement box unticked, Register only shows an inline hint with its pointer. No
        // register request reaches the server, since no token is recorded for "user/register".
        assertEquals(View.VISIBLE, register.findViewById(R.id.tvToast).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.ivTiangle).getVisibility());
        assertNull(server.server.lastToken("user/register"));
        // The hint hides by itself after three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, register.findViewById(R.id.tvToast).getVisibility());

        ((CheckBox) register.findViewById(R.id.cbUserAgreement)).setChecked(true);
        register.findViewById(R.id.btnRegister).performClick();
        // Registering finishes the screen, logs the new user in and stores the server's token. The
        // new user's nickname is built from the last four digits of the phone: 13700000009 gives
        // "0009".
        assertTrue(idleUntil(register::isFinishing));
        assertEquals("13700000009", PreferenceExtKt.getUserPhone());
        assertEquals(server.server.store.userByPhone("13700000009").access_token, PreferenceExtKt.getAccessToken());
        assertEquals("师傅0009", text(main, R.id.tvNickName));
    }

    @Test
    public void mistakesShowTheirMessagesWhileTyping() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Typing one character and then clearing it makes the empty-field error show, because
        // errors follow each edit and need no change of focus.
        type(register, R.id.etRegisterPhone, "1");
        type(register, R.id.etRegisterPhone, "");
        assertEquals("请输入手机号码！", error(register, R.id.tilRegisterPhone));
        type(register, R.id.etRegisterPhone, "123");
        assertEquals("请输入正确的手机号码", error(register, R.id.tilRegisterPhone));
        // The get-code prompt stays disabled while the phone number is invalid.
        assertFalse(prompt(register).isEnabled());
        type(register, R.id.etRegisterPassword, "12345");
        assertEquals("密码长度不能低于6个字符", error(register, R.id.ctilRegisterPassword));
        type(register, R.id.etRegisterPassword, "");
        assertEquals("请输入注册密码！", error(register, R.id.ctilRegisterPassword));
        type(register, R.id.etRegisterVerificationCode, "12345");
        assertEquals("短信验证码长度必须是6个字符", error(register, R.id.ctilRegisterVerificationCode));

        type(register, R.id.etRegisterPhone, "13800000000");
        // A phone number that already has an account is refused with a toast, and the prompt is
        // enabled again for another try.
        prompt(register).performClick();
        assertTrue(idleUntil(() -> "该手机号已注册".equals(latestToast())));
        assertTrue(prompt(register).isEnabled());
    }
}
