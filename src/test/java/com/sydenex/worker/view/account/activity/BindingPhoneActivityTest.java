/*
 * Opens BindingPhoneActivity with a third-party user in the THIRD_USER_MODE extra, then checks its
 * field errors and its response to a wrong code. The screen validates while text is typed, so each
 * error is read right after type, and a later error replaces the earlier one in the same layout. A
 * rejected code must leave the screen open and no session saved.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.type;
import static com.sydenex.worker.view.account.AccountSupport.error;
import static org.junit.Assert.*;

import android.content.Intent;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.wxapi.WeiXinUserModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void mistakesAndAWrongCodeShowTheirMessages() {
        // Only the openid is set, and the model is passed whole as the extra.
        WeiXinUserModel weChatUser = new WeiXinUserModel(true);
        weChatUser.setOpenid("wx_new2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class)
                .putExtra("THIRD_USER_MODE", weChatUser);
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();

        // A three-digit number draws the format error, and clearing the field then draws the
        // empty-field error.
        type(bind, R.id.etUserPhone, "123");
        assertEquals("请输入正确的手机号码!", error(bind, R.id.tilUserPhone));
        type(bind, R.id.etUserPhone, "");
        assertEquals("请输入手机号码！", error(bind, R.id.tilUserPhone));
        // Five digits draw the length error, and emptying the field draws the empty-code error;
        // both land on the code's own layout.
        type(bind, R.id.etVerificationCode, "12345");
        assertEquals("短信验证码长度必须是6个字符", error(bind, R.id.ctilVerificationCodee));
        type(bind, R.id.etVerificationCode, "");
        assertEquals("请输入短信验证码！", error(bind, R.id.ctilVerificationCodee));

        type(bind, R.id.etUserPhone, "13700000007");
        // The code is well-formed but was never sent by the stub, so the bind call reaches the
        // server and is rejected.
        type(bind, R.id.etVerificationCode, "000000");
        bind.findViewById(R.id.btnSubmit).performClick();
        // The rejection arrives asynchronously; the wait ends once its message is the latest
        // toast.
        assertTrue(idleUntil(() -> "验证码错误或已过期".equals(latestToast())));
        // The same message is also set on the phone field's layout, not on the code's.
        assertEquals("验证码错误或已过期", error(bind, R.id.tilUserPhone));
        assertFalse(bind.isFinishing());
        // A failed bind saves no session.
        assertFalse(PreferenceExtKt.isLoggedIn());
    }
}
