/*
 * Checks binding a WeChat account from the wallet settings. openWeChat taps the WeChat row, checks
 * that the intent passes pay_way_type 3, and builds the form from that intent. The first test
 * binds a new account, which the stub store appends after the seeded card. The second plants a
 * type-3 account so the form opens prefilled, shows that an empty entry is refused locally, and
 * then edits that same account object.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class BindAlipayWeChatActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the store's own list of the user's accounts, so tests can add to it and read it
     * back.
     */
    private List<Store.Account> accounts() {
        return server.server.store.userByPhone("13800000000").accounts;
    }

    /** Taps the WeChat row of the wallet settings. */
    private static BindAlipayWeChatActivity openWeChat(WalletSettingActivity settings) {
        settings.findViewById(R.id.clBindingWeixin).performClick();
        Intent intent = started(settings, BindAlipayWeChatActivity.class);
        assertEquals(3, intent.getExtras().getInt("pay_way_type"));
        return Robolectric.buildActivity(BindAlipayWeChatActivity.class, intent).setup().get();
    }

    @Test
    public void bindsAWeChatAccount() {
        BindAlipayWeChatActivity activity = openWeChat(WalletSettingActivityTest.openFromWalletTab());
        assertEquals("微信号", text(activity, R.id.tv_title));
        assertEquals("请输入微信号", ((EditText) activity.findViewById(R.id.et_account)).getHint().toString());

        type(activity, R.id.et_account, "zhang_wx");
        activity.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(activity::isFinishing));
        assertEquals("保存成功！", latestToast());
        // Index 1 because the seeded card occupies index 0. The new account has type 3, the same
        // value the intent carried.
        assertEquals(3, accounts().get(1).bank_type);
        assertEquals("zhang_wx", accounts().get(1).bank_account);
    }

    @Test
    public void emptyAccountSendsNothingAndABoundAccountIsEditedInPlace() {
        // Added straight to the store before the screen opens, so the form loads it as the bound
        // account.
        Store.Account wx = new Store.Account();
        wx.account_id = "wx-1";
        wx.bank_type = 3;
        wx.bank_account = "old_wx";
        accounts().add(wx);
        BindAlipayWeChatActivity activity = openWeChat(WalletSettingActivityTest.openFromWalletTab());
        assertEquals("old_wx", text(activity, R.id.et_account));

        // A new toast or a finish would mean the empty account was acted on, so the count before
        // and after must match.
        int toasts = ShadowToast.shownToastCount();
        type(activity, R.id.et_account, "");
        activity.findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(() -> ShadowToast.shownToastCount() > toasts || activity.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_account, "new_wx");
        activity.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(activity::isFinishing));
        // The planted object itself is changed and the list stays at two entries, so the edit
        // neither replaced nor added an account.
        assertEquals("new_wx", wx.bank_account);
        assertEquals(2, accounts().size());
    }
}
