/*
 * Checks the pay-way settings screen, reached from the wallet tab, and how it reloads after an
 * account is bound. openFromWalletTab logs in, waits for the wallet tab's data, taps its settings
 * entry and builds the screen that was started; BindBankAccountActivityTest reuses it. The bound
 * and unbound subtitles are compared with each other rather than with fixed strings, so the test
 * checks only that the two states differ.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.SessionSupport;
import com.sydenex.worker.view.main.WalletFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletSettingActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the pay-way settings from the wallet tab, as the user does. */
    static WalletSettingActivity openFromWalletTab() {
        SessionSupport.logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavWallet).performClick();
        WalletFragment wallet = shown(main, WalletFragment.class);
        // Waiting for walletModel makes sure the tap comes after the tab's first server reply.
        assertTrue(StubServerRule.idleUntil(() -> wallet.walletModel != null));
        wallet.requireView().findViewById(R.id.tv_setting).performClick();
        return Robolectric.buildActivity(WalletSettingActivity.class, started(main, WalletSettingActivity.class)).setup().get();
    }

    @Test
    public void showsEachBindingAndRefreshesAfterBindingAlipay() {
        WalletSettingActivity activity = openFromWalletTab();
        View weixin = activity.findViewById(R.id.clBindingWeixin);
        View alipay = activity.findViewById(R.id.clBindingAliPay);
        View bank = activity.findViewById(R.id.clBindingBankCard);
        // only the bank card is bound: its state text differs and it has no badge
        String unbound = text(weixin, R.id.tv_sub_title);
        String bound = text(bank, R.id.tv_sub_title);
        // The bank row's subtitle is taken as the bound text and the WeChat row's as the unbound
        // text; the Alipay row must match the unbound text before binding.
        assertNotEquals(unbound, bound);
        assertEquals(unbound, text(alipay, R.id.tv_sub_title));
        assertEquals(View.VISIBLE, weixin.findViewById(R.id.v_badge).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.v_badge).getVisibility());

        alipay.performClick();
        BindAlipayWeChatActivity bind = Robolectric.buildActivity(BindAlipayWeChatActivity.class,
                started(activity, BindAlipayWeChatActivity.class)).setup().get();
        type(bind, R.id.et_account, "zhang@example.com");
        // Saving goes through the server, and the bind screen finishes with the save toast only
        // after that.
        bind.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(bind::isFinishing));
        assertEquals("保存成功！", latestToast());

        // the binding posts an event: the settings screen asks the server again
        assertTrue(StubServerRule.idleUntil(() -> bound.equals(text(alipay, R.id.tv_sub_title))));
        // The row views were captured before binding and are read again, so the same screen must
        // update in place, while the WeChat row stays unbound.
        assertEquals(View.GONE, alipay.findViewById(R.id.v_badge).getVisibility());
        assertEquals(unbound, text(weixin, R.id.tv_sub_title));
    }
}
