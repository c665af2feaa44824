/*
 * Walks through WeChat login with Robolectric standing in for the WeChat app. A package named
 * com.tencent.mm is installed so the login screen shows its icon, and weChatAnswers plays the
 * app's reply by handing WXEntryActivity an auth response. The stub server turns a code into the
 * openid wx_ followed by the code, so "abc" becomes wx_abc. A user who already holds that openid
 * is logged in at once; otherwise the app asks for a phone number, checks it with a verification
 * code and binds the openid to it.
 */
package com.sydenex.worker.wxapi;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.type;
import static com.sydenex.worker.view.account.AccountSupport.sendCode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.activity.BindingPhoneActivity;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Installs the WeChat app (a package of that name), so the login screen offers WeChat. */
    @Before
    public void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Stands in for the WeChat app: the user agrees, WeChat answers WXEntryActivity with a code. */
    public static void weChatAnswers(String code) {
        Intent weChatApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the icon must have launched an activity in the WeChat package, and reading it
        // also takes it off Robolectric's list of started activities.
        assertEquals("com.tencent.mm", weChatApp.getComponent().getPackageName());
        // The activity is only created, not fully set up, because the test calls onResp itself.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent result = shadowOf(entry).getNextStartedActivity();
        // WXEntryActivity hands the result on to WeixinResultActivity and finishes; that activity
        // is then set up so it acts on the code before the test waits on the login screen.
        assertEquals(WeixinResultActivity.class.getName(), result.getComponent().getClassName());
        Robolectric.buildActivity(WeixinResultActivity.class, result).setup();
    }

    private static LoginActivity tapWeChatOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivWeixin).getVisibility());
        login.findViewById(R.id.ivWeixin).performClick();
        return login;
    }

    @Test
    public void boundWeChatUserLogsIn() {
        // This openid matches the code "abc" answered below.
        server.server.store.userByPhone("13800000000").openid = "wx_abc";
        LoginActivity login = tapWeChatOnLogin();
        weChatAnswers("abc");

        assertTrue(idleUntil(login::isFinishing));
        assertEquals("13800000000", PreferenceExtKt.getUserPhone());
        assertTrue(PreferenceExtKt.isLoggedIn());
    }

    @Test
    public void weChatUserWithoutPhoneBindsOne() {
        LoginActivity login = tapWeChatOnLogin();
        weChatAnswers("new1");
        // No user holds wx_new1, so the login screen starts the phone-binding screen instead of
        // finishing.
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class,
                started(login, BindingPhoneActivity.class)).setup().get();
        assertEquals("wx_new1", bind.getThirdUser().getOpenid());

        type(bind, R.id.etUserPhone, "13700000008");
        // The code that sendCode returns is typed in as the user would.
        type(bind, R.id.etVerificationCode, sendCode(server, bind, "13700000008"));
        bind.findViewById(R.id.btnSubmit).performClick();

        assertTrue(idleUntil(bind::isFinishing));
        // Binding finishes both screens, keeps the new phone as the session user, and writes the
        // openid onto that user in the store.
        assertTrue(idleUntil(login::isFinishing));
        assertEquals("13700000008", PreferenceExtKt.getUserPhone());
        assertEquals("wx_new1", server.server.store.userByPhone("13700000008").openid);
    }
}
