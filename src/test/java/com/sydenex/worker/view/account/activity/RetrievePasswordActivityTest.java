/*
 * Tests for the password-reset screen, opened through the login screen's forgot-password link. The
 * login activity stays open underneath, so once the reset finishes, the same login screen can log
 * in with the new password. That proves the server stored the new password. The second test covers
 * field errors and a wrong SMS code.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.type;
import static com.sydenex.worker.view.account.AccountSupport.error;
import static com.sydenex.worker.view.account.AccountSupport.sendCode;
import static org.junit.Assert.*;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The forgot-password link starts RetrievePasswordActivity, and the screen is built from the
     * intent it started.
     */
    private RetrievePasswordActivity fromLogin(LoginActivity login) {
        login.findViewById(R.id.tvForgetPassword).performClick();
        return Robolectric.buildActivity(RetrievePasswordActivity.class,
                started(login, RetrievePasswordActivity.class)).setup().get();
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RetrievePasswordActivity retrieve = fromLogin(login);

        type(retrieve, R.id.etUserPhone, "13900000000");
        type(retrieve, R.id.etNewPassword, "654321");
        type(retrieve, R.id.etVerificationCode, sendCode(server, retrieve, "13900000000"));
        retrieve.findViewById(R.id.btnSubmit).performClick();
        // A successful reset only finishes this screen. The login that follows is the real proof
        // that the server took the new password.
        assertTrue(idleUntil(retrieve::isFinishing));

        type(login, R.id.etLoginPhone, "13900000000");
        type(login, R.id.etLoginPassword, "654321");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(idleUntil(login::isFinishing));
        assertEquals("13900000000", PreferenceExtKt.getUserPhone());
    }

    @Test
    public void mistakesShowTheirMessages() {
        RetrievePasswordActivity retrieve = fromLogin(Robolectric.buildActivity(LoginActivity.class).setup().get());
        type(retrieve, R.id.etUserPhone, "123");
        assertEquals("请输入正确的手机号码!", error(retrieve, R.id.tilUserPhone));
        type(retrieve, R.id.etUserPhone, "");
        assertEquals("请输入手机号码！", error(retrieve, R.id.tilUserPhone));
        type(retrieve, R.id.etNewPassword, "12345");
        assertEquals("密码长度不能低于6个字符", error(retrieve, R.id.tilNewPassword));
        type(retrieve, R.id.etNewPassword, "");
        assertEquals("请输入新密码！", error(retrieve, R.id.tilNewPassword));
        type(retrieve, R.id.etVerificationCode, "12345");
        assertEquals("短信验证码长度必须是6个字符", error(retrieve, R.id.ctilVerificationCodee));

        type(retrieve, R.id.etUserPhone, "13900000000");
        type(retrieve, R.id.etNewPassword, "654321");
        // A well-formed code that the server never issued is refused with a toast, and the screen
        // stays open.
        type(retrieve, R.id.etVerificationCode, "000000");
        retrieve.findViewById(R.id.btnSubmit).performClick();
        assertTrue(idleUntil(() -> "验证码错误或已过期".equals(latestToast())));
        assertFalse(retrieve.isFinishing());
    }
}
