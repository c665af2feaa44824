/*
 * Checks paging, pull-to-refresh and row taps on the wallet record list, which is reached from the
 * wallet tab's bill entry. The store gets eleven salary records and one withdrawal on top of the
 * two seeded ones, fourteen in all, so a first page of ten leaves four for the second page.
 * pullToRefresh calls SwipeRefreshLayout's own listener by reflection instead of performing a
 * drag.
 */
package com.sydenex.worker.view.wallet.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.SessionSupport;
import com.sydenex.worker.view.main.WalletFragment;
import com.sydenex.worker.view.wallet.adapter.WalletRecordListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class WalletRecordListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Pulls the list down: the listener SwipeRefreshLayout calls. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is kept in the private field mListener, so it is read by reflection.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        // Refreshing is set first so the layout is in the state a real pull leaves it in when the
        // handler runs.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    @Test
    public void pagesThroughTheRecordsAndOpensADetail() throws Exception {
        Store store = server.server.store;
        Store.User zhang = store.userByPhone("13800000000");
        for (int i = 0; i < 11; i++) {
            store.record(zhang, 1, 1, 100 + i, "工资结算", "已到账", "订单结算");
        }
        // Created last, so it is the newest record and the first row of page 1.
        Store.Record withdrawal = store.record(zhang, 3, 1, 300, "账户提现", "处理中", "支付宝");
        SessionSupport.logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavWallet).performClick();
        shown(main, WalletFragment.class).requireView().findViewById(R.id.tv_my_bill).performClick();
        WalletRecordListActivity activity = Robolectric.buildActivity(WalletRecordListActivity.class,
                started(main, WalletRecordListActivity.class)).setup().get();
        WalletRecordListAdapter adapter = (WalletRecordListAdapter) activity.getAdapter();
        RecyclerView list = activity.getRecyclerView();

        // page 1 holds the server's first ten records, newest first
        assertTrue(StubServerRule.idleUntil(() -> adapter.getData().size() == 10));
        assertEquals("账户提现", text(row(list, 0), R.id.tv_title));
        // The amount is shown as the plain text of a double, 300.0.
        assertEquals("300.0", text(row(list, 0), R.id.tv_amount));
        // reaching the end of the list loads page 2
        assertTrue(StubServerRule.idleUntil(() -> laidOut(list).getAdapter().getItemCount() > 0
                && adapter.getData().size() == 14));
        // Page 2 appends the remaining four rows to the first ten, 10 + 4 = 14, and the page
        // counter reads 2.
        assertEquals(2, activity.getCurrPage());

        // pull to refresh starts again at page 1, without the rows shown before
        pullToRefresh(activity.getSwipeRefreshLayout());
        // A refresh replaces the rows rather than appending them: the adapter goes back to ten
        // rows instead of 24, and the counter returns to 1.
        assertTrue(StubServerRule.idleUntil(() -> adapter.getData().size() == 10 && activity.getCurrPage() == 1));

        row(list, 0).performClick();
        Intent detail = started(activity, WalletRecordDetailActivity.class);
        // The tapped row passes the record's id as record_id, the extra the detail screen reads.
        assertEquals(withdrawal.id, detail.getExtras().getString("record_id"));
        WalletRecordDetailActivity screen = Robolectric.buildActivity(WalletRecordDetailActivity.class, detail).setup().get();
        assertTrue(StubServerRule.idleUntil(() -> screen.getRecordDetail() != null));
        assertEquals("300.0", text(screen, R.id.tv_amount));
        assertEquals("账户提现", text(screen, R.id.tv_category));
        assertEquals("支付宝", text(screen, R.id.tv_record_way));
        // The expected number is taken from the created record, since the store assigns it.
        assertEquals(withdrawal.record_no, text(screen, R.id.tv_record_no));
    }
}
