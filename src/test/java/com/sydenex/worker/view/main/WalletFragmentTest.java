/*
 * Covers the wallet tab for a logged-in worker, a worker with no pay way and a logged-out user,
 * plus a call the server refuses. Amounts come from the stub server's wallet response, and the eye
 * toggle on the balance title masks or shows them. The buttons open the wallet screens and pass
 * along the list of pay ways; when that list is empty, a bind prompt appears instead. A logged-out
 * tab shows zeros and sends taps to registration until a UserModel posted on EventBus triggers a
 * load.
 */
package com.sydenex.worker.view.main;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.sydenex.worker.*;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.identityauth.dialog.CommonDialog;
import com.sydenex.worker.view.wallet.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.click.DrawableClickListener;
import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    private WalletFragment walletTab() {
        // Each call builds a new main screen and switches it to the wallet tab.
        return screens.tab(R.id.tvNavWallet, WalletFragment.class);
    }

    private static void eye(WalletFragment wallet) {
        TextView title = wallet.requireView().findViewById(R.id.tv_balance_amount_title);
        ((Spanned) title.getText()).getSpans(0, title.length(), DrawableClickListener.class)[0].onClick(title);
    }

    @Test
    public void walletTabShowsTheBalancesHidesThemBehindTheEyeAndOpensItsScreens() {
        login(server, "13800000000");
        WalletFragment wallet = walletTab();
        // balance = withdrawable 1280.50 + deposit 500
        assertTrue(StubServerRule.idleUntil(() -> "1780.50".equals(text(wallet, R.id.tv_balance_amount))));
        assertEquals("1280.50", text(wallet, R.id.tv_withdrawable_amount));
        assertEquals("300.00", text(wallet, R.id.tv_to_arrive_amount));
        assertEquals("8600.00", text(wallet, R.id.tv_total_amount)); // the income, not the balance
        assertEquals("保证金：500.00", text(wallet, R.id.tv_deposit_amount));
        // Preferences keep the withdrawable amount as the plain number without the label's
        // two-decimal formatting, so 1280.50 is stored as "1280.5".
        assertEquals("1280.5", PreferenceExtKt.getValue("withdrawable_amount", ""));

        // the eye hides the amounts (not the deposit line) and shows them again
        eye(wallet);
        assertEquals("******", text(wallet, R.id.tv_balance_amount));
        assertEquals("******", text(wallet, R.id.tv_total_amount));
        assertEquals("保证金：500.00", text(wallet, R.id.tv_deposit_amount));
        eye(wallet);
        assertEquals("1780.50", text(wallet, R.id.tv_balance_amount));

        Intent settings = tap(wallet, R.id.tv_setting);
        assertEquals(WalletSettingActivity.class.getName(), name(settings));
        // The seeded worker has a single pay account, so both the settings and withdraw intents
        // carry a list of one.
        assertEquals(1, settings.getParcelableArrayListExtra("pay_way_list").size());
        Intent withdraw = tap(wallet, R.id.tv_take_money);
        assertEquals(TakeMoneyActivity.class.getName(), name(withdraw));
        assertEquals(1, withdraw.getParcelableArrayListExtra("pay_way_list").size());
        assertEquals(WalletRecordListActivity.class.getName(), name(tap(wallet, R.id.tv_my_bill)));
    }

    @Test
    public void withdrawWithoutAPayWayAsksToSetOneUp() {
        login(server, "13800000000");
        // The store's accounts are cleared before the tab loads, so the wallet response has no pay
        // way.
        server.server.store.userByPhone("13800000000").accounts.clear();
        WalletFragment wallet = walletTab();
        // Waits for the wallet load; the pay-way check runs against walletModel, so a tap made
        // before the load would be tested against no data.
        assertTrue(StubServerRule.idleUntil(() -> wallet.walletModel != null));

        // Null, because the bind prompt is a dialog and not a started screen.
        assertNull(tap(wallet, R.id.tv_take_money));
        CommonDialog dialog = dialog(wallet.requireActivity(), CommonDialog.class);
        assertEquals(wallet.getString(R.string.wallet_dialog_bind_btn),
                ((TextView) dialog.requireView().findViewById(R.id.tvContent)).getText().toString());
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        assertEquals(WalletSettingActivity.class.getName(), nextName());
    }

    @Test
    public void loggedOutWalletShowsZerosSendsTapsToRegistrationAndLoadsOnLogin() {
        WalletFragment wallet = walletTab();
        assertEquals("0.00", text(wallet, R.id.tv_balance_amount));
        assertEquals("0.00", text(wallet, R.id.tv_withdrawable_amount));
        assertEquals("保证金：0.00", text(wallet, R.id.tv_deposit_amount));
        assertEquals(RegisterActivity.class.getName(), name(tap(wallet, R.id.tv_take_money)));

        // the login screens post the user on success
        EventBus.getDefault().post(login(server, "13800000000"));
        assertTrue(StubServerRule.idleUntil(() -> "1780.50".equals(text(wallet, R.id.tv_balance_amount))));
    }

    @Test
    public void refusedWalletCallShowsTheServersMessage() {
        login(server, "13800000000");
        // Only the stored token is replaced; the store still holds the token login set, so the
        // server refuses the call and its message is shown as a toast.
        PreferenceExtKt.saveAccessToken("expired");
        walletTab();
        assertTrue(StubServerRule.idleUntil(() -> "请先登录".equals(toast())));
    }
}
