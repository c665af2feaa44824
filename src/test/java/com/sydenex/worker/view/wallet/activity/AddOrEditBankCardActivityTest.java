/*
 * Checks editing of the bank card that the stub store seeds for the test user. The card is reached
 * from the card list through BindBankAccountActivityTest.openFromSettings and a tap on row 0. One
 * test changes the branch and checks that the store's account changed in place without a new card
 * being added. The other shows that an empty name is rejected before any request, and that a
 * pending withdrawal to the card makes the server refuse with a dialog. The row, started, text,
 * type and shown helpers come from SessionSupport.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.identityauth.dialog.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditBankCardActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Looks the user up in the store on each call, so assertions see the server's current data.
     */
    private Store.User zhang() {
        return server.server.store.userByPhone("13800000000");
    }

    /** Taps the seeded card in the card list. */
    private static AddOrEditBankCardActivity editSeededCard() {
        BindBankAccountActivity list = BindBankAccountActivityTest.openFromSettings();
        row(list.findViewById(R.id.rv_bank), 0).performClick();
        return Robolectric.buildActivity(AddOrEditBankCardActivity.class,
                started(list, AddOrEditBankCardActivity.class)).setup().get();
    }

    @Test
    public void editsTheSeededCardInPlace() {
        AddOrEditBankCardActivity form = editSeededCard();
        assertEquals("保存", text(form, R.id.tvConfirm));
        assertEquals("深圳科技园支行", text(form, R.id.et_bank_branch));

        type(form, R.id.et_bank_branch, "深圳福田支行");
        form.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(form::isFinishing));
        assertEquals("保存成功！", latestToast());
        assertEquals("深圳福田支行", zhang().accounts.get(0).open_account_bank);
        assertEquals(1, zhang().accounts.size());
    }

    @Test
    public void anEmptyFieldSendsNothingAndACardOnHoldShowsTheDialog() {
        AddOrEditBankCardActivity form = editSeededCard();
        // The toast count is taken first. The wait then ends on either a new toast or a finish,
        // and for an empty field neither may happen.
        int toasts = ShadowToast.shownToastCount();
        type(form, R.id.et_user_name, "");
        form.findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(() -> ShadowToast.shownToastCount() > toasts || form.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(form.isFinishing());

        // a withdrawal to this card is still in progress: the server refuses with 20007
        Store.Record pending = server.server.store.record(zhang(), 3, 1, 100, "账户提现", "处理中", "招商银行");
        // Setting the card's account id on the record is what ties the pending withdrawal to this
        // card.
        pending.accountId = zhang().accounts.get(0).account_id;
        type(form, R.id.et_user_name, "李四");
        form.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(() -> shown(form, CommonDialog.class) != null));
        assertFalse(form.isFinishing());
        // The holder name in the store is unchanged, which proves the refused edit was not saved.
        assertEquals("张三", zhang().accounts.get(0).bank_user_name);
    }
}
