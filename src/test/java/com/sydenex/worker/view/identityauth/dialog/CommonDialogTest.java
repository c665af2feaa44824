/*
 * Checks CommonDialog as shown by two callers. The first is UserCheckHelper's bank-card gate,
 * which shows a title and a message with a confirm button only. The second is the wallet tab when
 * the worker has no accounts, where confirm opens wallet settings. The dialog is found among the
 * host's fragments with shown and its texts are read with text, both borrowed from
 * ValidateCheckDialogTest. Each test ends by checking that confirm removed the dialog.
 */
package com.sydenex.worker.view.identityauth.dialog;

import static com.sydenex.worker.view.identityauth.IdentityTests.logIn;
import static com.sydenex.worker.view.identityauth.IdentityTests.nextStarted;
import static com.sydenex.worker.view.identityauth.IdentityTests.runUntil;
import static com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialogTest.shown;
import static com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialogTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.helper.UserCheckHelper;
import com.sydenex.worker.view.identityauth.RealNameCertificationResultActivity;
import com.sydenex.worker.view.main.WalletFragment;
import com.sydenex.worker.view.wallet.activity.WalletSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void bankCardGateShowsItsMessageWithOneButton() {
        // The result screen is built without logging in and serves only as a FragmentActivity to
        // host the dialog.
        FragmentActivity host = Robolectric.buildActivity(RealNameCertificationResultActivity.class).setup().get();
        UserCheckHelper.Companion.getInstance().showBindBankCardErrorDialog(host);
        CommonDialog dialog = shown(host, CommonDialog.class);
        assertEquals("提示", text(dialog, R.id.tvTitle));
        assertEquals("银行卡信息审核中，暂时无法修改", text(dialog, R.id.tvContent));
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.tvContent).getVisibility());
        // This dialog has a single button, so the cancel view is gone while the content view is
        // visible.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.tvCancel).getVisibility());

        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        // Null after confirm shows that the dialog dismissed itself.
        assertNull(shown(host, CommonDialog.class));
    }

    @Test
    public void walletWithoutAccountsAsksToSetOneUp() {
        // The seeded worker's accounts are cleared on the server before login, so the wallet loads
        // with none. That is what sends the take-money tap to this dialog.
        server.server.store.userByPhone("13800000000").accounts.clear();
        logIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavWallet).performClick();
        WalletFragment wallet = shown(main, WalletFragment.class);
        // The take-money tap is made only after walletModel has arrived from the server.
        assertTrue(runUntil(() -> wallet.walletModel != null));
        wallet.requireView().findViewById(R.id.tv_take_money).performClick();

        CommonDialog dialog = shown(main, CommonDialog.class);
        assertEquals(main.getString(R.string.wallet_dialog_bind_title), text(dialog, R.id.tvTitle));
        assertEquals(main.getString(R.string.wallet_dialog_bind_btn), text(dialog, R.id.tvContent));
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        assertNotNull(nextStarted(WalletSettingActivity.class));
        assertNull(shown(main, CommonDialog.class));
    }
}
