/*
 * Exercises the withdrawal flow against the stub server. The wallet tab opens the withdraw screen,
 * the pay-way sheet picks an account, the confirm dialog shows the amount, fee and net sum, and
 * confirming records the withdrawal and opens the result screen. setUp adds an Alipay account
 * beside the seeded bank card and logs in before any screen is built. openFromWalletTab stores the
 * wallet fragment in a field, so a test must call it before reading wallet, which later shows
 * whether the posted event reloaded the tab. payWaySheet and confirmDialog each tap a control and
 * return the view of the dialog it opens.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.SessionSupport;
import com.sydenex.worker.view.main.WalletFragment;
import com.sydenex.worker.view.wallet.dialog.SeletePayWayDialog;
import com.sydenex.worker.view.wallet.dialog.TakeMoneyConfirmDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.ext.PreferenceExtKt;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TakeMoneyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The seeded user's entry in the store. Tests change its balances before opening screens and
     * read its records afterwards.
     */
    private Store.User zhang;
    private WalletFragment wallet;

    @Before
    public void setUp() {
        zhang = server.server.store.userByPhone("13800000000");
        // a bound Alipay account besides the seeded bank card
        Store.Account alipay = new Store.Account();
        alipay.account_id = "alipay-1";
        alipay.bank_type = 1;
        alipay.bank_account = "zhang@example.com";
        // It is appended after the seeded bank card, so the Alipay row is index 1 in the pay-way
        // sheet and the bank card stays the default at index 0.
        zhang.accounts.add(alipay);
        SessionSupport.logIn("13800000000");
    }

    /** Opens the withdraw screen from the wallet tab, as the user does. */
    private TakeMoneyActivity openFromWalletTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavWallet).performClick();
        wallet = shown(main, WalletFragment.class);
        // Waits for both the wallet data and a stored withdraw_fee other than the default "0", so
        // the confirm dialog never works out its fee before the rate has arrived.
        assertTrue(StubServerRule.idleUntil(() -> wallet.walletModel != null
                && !"0".equals(PreferenceExtKt.getValue("withdraw_fee", "0"))));
        wallet.requireView().findViewById(R.id.tv_take_money).performClick();
        return Robolectric.buildActivity(TakeMoneyActivity.class, started(main, TakeMoneyActivity.class)).setup().get();
    }

    private static View payWaySheet(TakeMoneyActivity activity) {
        activity.findViewById(R.id.ll_pay_way).performClick();
        // The wait's result is not asserted here; if the sheet never appears, shown returns null
        // and the next line fails on requireView.
        StubServerRule.idleUntil(() -> shown(activity, SeletePayWayDialog.class) != null);
        return shown(activity, SeletePayWayDialog.class).requireView();
    }

    private static View confirmDialog(TakeMoneyActivity activity) {
        activity.findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(() -> shown(activity, TakeMoneyConfirmDialog.class) != null);
        return shown(activity, TakeMoneyConfirmDialog.class).requireView();
    }

    @Test
    public void takeAllToAlipayAndConfirmLowersTheBalance() {
        TakeMoneyActivity activity = openFromWalletTab();
        // The balance is withdrawable plus deposit (0.1 + 0.2 shows as 0.30 in another test),
        // while take-all below fills only the withdrawable 1280.5. Confirm stays off until an
        // amount is entered.
        assertEquals("账户余额 1780.50 元", text(activity, R.id.tv_balance_amount));
        assertEquals("招商银行(5678)", text(activity, R.id.tv_pay_way));
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());

        activity.findViewById(R.id.tv_take_all).performClick();
        // The field shows the number as typed, 1280.5, while the dialog later formats it to two
        // places as 1280.50.
        assertEquals("1280.5", text(activity, R.id.et_amount));
        assertTrue(activity.findViewById(R.id.tvConfirm).isEnabled());

        // the sheet's Alipay row has the icon the screen shows once it is picked
        View alipay = row(payWaySheet(activity).findViewById(R.id.rv_pay_way), 1);
        // getCreatedFromResId gives the drawable resource the background came from, so the same id
        // on the screen proves the screen took the sheet row's icon.
        int icon = shadowOf(alipay.findViewById(R.id.icon).getBackground()).getCreatedFromResId();
        alipay.performClick();
        // Picking a row must close the sheet before the screen's label and icon are checked.
        assertTrue(StubServerRule.idleUntil(() -> shown(activity, SeletePayWayDialog.class) == null));
        assertEquals("支付宝", text(activity, R.id.tv_pay_way));
        assertEquals(icon, shadowOf(activity.findViewById(R.id.iv_pay_way).getBackground()).getCreatedFromResId());

        View dialog = confirmDialog(activity);
        assertEquals("￥1280.50", text(dialog, R.id.tvAmount));
        // 1280.5 × 0.006 = 7.683, rounded up to 7.69
        assertEquals("7.69元", text(dialog, R.id.tvServiceAmount));
        // The net sum is the amount less the rounded-up fee: 1280.50 - 7.69 = 1272.81.
        assertEquals("1272.81元", text(dialog, R.id.tvArrivedAmount));
        assertEquals("支付宝", text(dialog, R.id.tvChannel));

        dialog.findViewById(R.id.tvConfirm).performClick();
        // Confirming waits for the server's reply, so the result screen is started only after it
        // arrives.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent result = started(activity, TakeMoneyResultResultActivity.class);
        assertTrue(activity.isFinishing());
        // The whole withdrawable part was taken, leaving zero, and the new record is first in the
        // user's records, tied to the Alipay account.
        assertEquals(0.0, zhang.withdrawable, 0.001);
        assertEquals("alipay-1", zhang.records.get(0).accountId);
        // the posted event reloads the wallet tab
        assertTrue(StubServerRule.idleUntil(() -> "0.00".equals(text(wallet.requireView(), R.id.tv_withdrawable_amount))));

        TakeMoneyResultResultActivity done = Robolectric.buildActivity(TakeMoneyResultResultActivity.class, result).setup().get();
        // The result screen must show a non-empty time, and its close menu item finishes it.
        assertFalse(text(done, R.id.tv_time).isEmpty());
        shadowOf(done).clickMenuItem(R.id.menu_close);
        assertTrue(done.isFinishing());
    }

    @Test
    public void tenCentAmountsAddUpWithoutAnExtraCent() {
        zhang.withdrawable = 0.1;
        zhang.deposit = 0.2;
        // as doubles 0.1 + 0.2 is 0.30000000000000004
        TakeMoneyActivity activity = openFromWalletTab();
        // Rounded up to cents the way the fee is, that raw sum would become 0.31, so both the
        // wallet tab and the withdraw screen must show 0.30.
        assertEquals("0.30", text(wallet.requireView(), R.id.tv_balance_amount));
        assertEquals("账户余额 0.30 元", text(activity, R.id.tv_balance_amount));
    }

    @Test
    public void emptyAmountKeepsConfirmOffAndARefusalShowsTheServersMessage() {
        TakeMoneyActivity activity = openFromWalletTab();
        // closing the pay-way sheet keeps the first way
        payWaySheet(activity).findViewById(R.id.iv_close).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shown(activity, SeletePayWayDialog.class) == null));
        // Index 0 is the seeded bank card, the default pay way.
        assertEquals(0, activity.getPayWayIndex());

        type(activity, R.id.et_amount, "5000");
        assertTrue(activity.findViewById(R.id.tvConfirm).isEnabled());
        type(activity, R.id.et_amount, "");
        // Clearing the field turns confirm off again, so the button follows every edit and not
        // only the first one.
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());

        // more than the withdrawable part: the app sends it, the server refuses, the screen stays
        type(activity, R.id.et_amount, "5000");
        // The dialog opens with no check against the withdrawable amount on this side; the refusal
        // comes back from the server and is shown as a toast.
        confirmDialog(activity).findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "可提现余额不足".equals(latestToast())));
        assertFalse(activity.isFinishing());
        // The withdrawable amount is unchanged and the screen stays open, so the user can correct
        // the amount.
        assertEquals(1280.5, zhang.withdrawable, 0.001);
    }

    @Test
    public void withNoPayWayConfirmAsksForOne() {
        // Built directly rather than from the wallet tab, the screen has no pay way even though
        // setUp bound two accounts, so confirm shows a toast and opens no dialog.
        TakeMoneyActivity activity = Robolectric.buildActivity(TakeMoneyActivity.class).setup().get();
        type(activity, R.id.et_amount, "100");
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals("您还没有绑定收款账户，请先去设置收款方式", latestToast());
        assertNull(shown(activity, TakeMoneyConfirmDialog.class));
    }
}
