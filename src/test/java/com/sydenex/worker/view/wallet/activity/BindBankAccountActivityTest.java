/*
 * Drives the bank-card list screen through Robolectric against the stub server held by
 * StubServerRule, checking both the screen and the accounts the server stores. openFromSettings
 * reaches the list the way a user does, through the settings path of WalletSettingActivityTest,
 * and waits until the one seeded card has loaded. Reloads are triggered by a WalletChangeEvent on
 * EventBus, posted either after a card is saved or directly by a test, so every check that follows
 * one waits with idleUntil.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sydenex.event.WalletChangeEvent;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class BindBankAccountActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the card list from the wallet settings' bank row, as the user does. */
    static BindBankAccountActivity openFromSettings() {
        // The settings helper also logs in before it opens the main screen, so this path needs no
        // login of its own.
        WalletSettingActivity settings = WalletSettingActivityTest.openFromWalletTab();
        settings.findViewById(R.id.clBindingBankCard).performClick();
        BindBankAccountActivity activity = Robolectric.buildActivity(BindBankAccountActivity.class,
                started(settings, BindBankAccountActivity.class)).setup().get();
        // The list fills asynchronously from the server, so returning before the seeded card is
        // present would let callers read an empty list.
        assertTrue(StubServerRule.idleUntil(() -> activity.bankCards.size() == 1));
        return activity;
    }

    @Test
    public void addsACardThatTheListShowsAndOpensForEditing() {
        BindBankAccountActivity activity = openFromSettings();
        RecyclerView list = activity.findViewById(R.id.rv_bank);
        // A row label joins the bank name with the last four digits of the card number in
        // brackets, which is why the seeded card shows (5678).
        assertEquals("招商银行(5678)", text(row(list, 0), R.id.tv_name));

        activity.findViewById(R.id.csl_add_card).performClick();
        Intent add = started(activity, AddOrEditBankCardActivity.class);
        assertTrue(add.getExtras().getBoolean("is_add"));
        AddOrEditBankCardActivity form = Robolectric.buildActivity(AddOrEditBankCardActivity.class, add).setup().get();
        assertEquals("添加", text(form, R.id.tvConfirm));
        type(form, R.id.et_bank_type, "建设银行");
        type(form, R.id.et_bank_branch, "深圳南山支行");
        type(form, R.id.et_user_name, "张三");
        type(form, R.id.et_bank_card_no, "6217000012349999");
        form.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StubServerRule.idleUntil(form::isFinishing));
        assertEquals("保存成功！", latestToast());
        // The new account is appended after the seeded one, hence index 1 in the stored list.
        Store.Account saved = server.server.store.userByPhone("13800000000").accounts.get(1);
        assertEquals(2, saved.bank_type);
        assertEquals("深圳南山支行", saved.open_account_bank);

        // the saved card posts an event: the list reloads with both cards
        assertTrue(StubServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // The typed number 6217000012349999 ends in 9999, which gives the bracketed suffix, and
        // the new card sits at row 1 after the seeded one.
        assertEquals("建设银行(9999)", text(row(list, 1), R.id.tv_name));
        row(list, 1).performClick();
        Intent edit = started(activity, AddOrEditBankCardActivity.class);
        // The same form opens for editing with is_add false and must come prefilled from the card
        // that was tapped.
        assertFalse(edit.getExtras().getBoolean("is_add"));
        AddOrEditBankCardActivity editForm = Robolectric.buildActivity(AddOrEditBankCardActivity.class, edit).setup().get();
        assertEquals("6217000012349999", text(editForm, R.id.et_bank_card_no));
        assertEquals("张三", text(editForm, R.id.et_user_name));
    }

    @Test
    public void aFailedReloadLeavesNoCardOnScreen() {
        BindBankAccountActivity activity = openFromSettings();
        RecyclerView list = activity.findViewById(R.id.rv_bank);
        assertEquals(1, laidOut(list).getChildCount());
        // Changing the stored token makes the reload that the event triggers fail, and the test
        // expects the screen to drop its cards rather than keep showing the old one.
        server.server.store.userByPhone("13800000000").access_token = "expired";
        EventBus.getDefault().post(new WalletChangeEvent());
        assertTrue(StubServerRule.idleUntil(activity.bankCards::isEmpty));
        assertEquals(0, laidOut(list).getChildCount());
    }
}
