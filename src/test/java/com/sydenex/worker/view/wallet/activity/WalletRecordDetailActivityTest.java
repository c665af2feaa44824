/*
 * Opens the record detail screen directly with a record_id extra, the way the record list does,
 * and checks the fields it fills from the stub server. It covers a failed withdrawal, the two
 * seeded records, and an id the server does not know, which ends in the server's message as a
 * toast. The store keeps a user's records newest first, so the seeded ones are read from the end
 * of the list.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.SessionSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class WalletRecordDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the detail as the record list does, with the record id. */
    private static WalletRecordDetailActivity open(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletRecordDetailActivity.class)
                .putExtra("record_id", recordId);
        WalletRecordDetailActivity activity = Robolectric.buildActivity(WalletRecordDetailActivity.class, intent).setup().get();
        // The wait is not asserted, so an unknown id still returns the screen. The wait ends on
        // either the loaded detail or any toast, and each caller checks which of the two happened.
        StubServerRule.idleUntil(() -> activity.getRecordDetail() != null || latestToast() != null);
        return activity;
    }

    @Test
    public void failedWithdrawalShowsFailureAndCategoriesAndUnknownRecordShowsTheMessage() {
        Store store = server.server.store;
        List<Store.Record> records = store.userByPhone("13800000000").records;
        // It is added after the seeded records and before logIn, so the screen finds it on its
        // first request.
        Store.Record failed = store.record(store.userByPhone("13800000000"), 3, 2, 80, "账户提现", "已退回", "微信");
        SessionSupport.logIn("13800000000");

        WalletRecordDetailActivity screen = open(failed.id);
        // For this record the amount field shows the failure text instead of a figure.
        assertEquals(screen.getString(R.string.wallet_take_money_fail), text(screen, R.id.tv_amount));
        assertEquals("账户提现", text(screen, R.id.tv_category));
        assertEquals("已退回", text(screen, R.id.tv_status));

        // the seeded salary and deposit records, oldest last
        screen = open(records.get(records.size() - 1).id);
        // Amounts print as the plain text of a double, 2600.0, not as a currency string.
        assertEquals("2600.0", text(screen, R.id.tv_amount));
        assertEquals("工资结算", text(screen, R.id.tv_category));
        assertEquals("SN202612010001", text(screen, R.id.tv_order_no));
        assertEquals("押金", text(open(records.get(records.size() - 2).id), R.id.tv_category));

        open("no-such-record");
        assertTrue(StubServerRule.idleUntil(() -> "记录不存在".equals(latestToast())));
    }
}
