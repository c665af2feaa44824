/*
 * Drives the order list page against the stub server. It opens the page at a chosen tab, switches
 * tabs through the view pager, and reads each tab fragment's adapter rows. After each action on a
 * row, the test waits for the order's state in the store to change and for the tabs to reload. The
 * static dialog helper is also used by the other order and sign-in tests to get a shown dialog
 * fragment.
 */
package com.sydenex.worker.view.order.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;


import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.order.adapter.OrderListAdapter;
import com.sydenex.worker.view.order.dialog.OrderAcceptDialog;
import com.sydenex.worker.view.order.fragment.OrderListFragment;
import com.sydenex.view.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the list the way the account tab does, at the given tab. */
    private OrderListActivity open(int position) {
        logIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // The POSITION extra chooses the tab the page opens at.
        intent.putExtra("POSITION", position);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The dialog of that type once it is shown with its view. */
    static <T extends androidx.fragment.app.DialogFragment> T dialog(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // The helper checks both the dialog and its view. Callers click into requireView, which
        // throws while the view is missing.
        assertTrue(idleUntil(() -> shown(activity, type) != null && shown(activity, type).getView() != null));
        return shown(activity, type);
    }

    private static OrderListFragment tab(OrderListActivity activity, int index) {
        activity.viewPager.setCurrentItem(index);
        // This call is made only for its idling: its condition always holds, so it waits on
        // nothing in particular.
        idleUntil(() -> true);
        // The fragment at this index in the helper's list is taken to be the page at the same
        // index in the pager.
        return (OrderListFragment) activity.getFragmentHelper().getFragments().get(index);
    }

    private static OrderListAdapter rows(OrderListFragment fragment) {
        return (OrderListAdapter) fragment.adapter;
    }

    private Store.Order order(int index) {
        // The indices rely on the store's values keeping the same order on every call.
        return new java.util.ArrayList<>(server.server.store.orders.values()).get(index);
    }

    @Test
    public void opensAtTheAskedTabListsTheOrdersShowsEmptyAndOpensTheDetail() {
        OrderListActivity activity = open(2);
        // The page has five tabs. Tab 2 lists orders under construction, tab 1 those waiting for
        // construction, and tab 0 all of them.
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals(2, activity.viewPager.getCurrentItem());
        OrderListFragment live = tab(activity, 2);
        assertTrue(idleUntil(() -> rows(live).getData().size() == 1));
        // Only order 0 is under construction for this worker at the start.
        assertEquals(order(0).id, rows(live).getData().get(0).getId());

        OrderListFragment waiting = tab(activity, 1);
        // The empty tab is checked through the state view, so the test proves the empty screen is
        // shown and not just an empty list.
        assertTrue(idleUntil(() -> waiting.listStateView.getViewState() == MultiStateView.VIEW_STATE_EMPTY));
        assertEquals(0, rows(waiting).getData().size());

        OrderListFragment all = tab(activity, 0);
        assertTrue(idleUntil(() -> rows(all).getData().size() == 2));
        row(all.recyclerView, 1).performClick();
        Intent detail = started(activity, OrderDetailActivity.class);
        // The all tab holds the worker's orders at store indices 0 and 2. Clicking row 1 therefore
        // opens the detail page for order(2).
        assertEquals(order(2).id, detail.getStringExtra("order_id"));
    }

    @Test
    public void startEndAndAcceptanceChangeTheStateAndReloadTheList() {
        Store.Order next = order(1);
        // Order 1 is handed to the logged-in worker and set to wait for construction before the
        // page opens, so the waiting tab starts with one row.
        next.workerId = server.server.store.userByPhone("13800000000").user_id;
        next.state = Store.WAIT_CONSTRUCTION;
        OrderListActivity activity = open(1);
        OrderListFragment waiting = tab(activity, 1);
        assertTrue(idleUntil(() -> rows(waiting).getData().size() == 1));
        row(waiting.recyclerView, 0).findViewById(R.id.btn_order_receive).performClick();
        // The start button moves the order to under construction. The waiting tab then reloads to
        // an empty list.
        assertTrue(idleUntil(() -> next.state == Store.UNDER_CONSTRUCTION));
        assertTrue(idleUntil(() -> rows(waiting).getData().isEmpty()));

        OrderListFragment live = tab(activity, 2);
        // The live tab now holds two orders: order 0 and the order just started.
        assertTrue(idleUntil(() -> rows(live).getData().size() == 2));
        row(live.recyclerView, 0).findViewById(R.id.btn_order_receive_stage_accept).performClick();
        OrderAcceptDialog dialog = dialog(activity, OrderAcceptDialog.class);
        // Opening the dialog alone sends nothing; only the confirm click does.
        assertFalse(order(0).stageAccepted);
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        // the accept clears the rows and loads them again
        assertTrue(idleUntil(() -> order(0).stageAccepted && rows(live).getData().size() == 2
                && row(live.recyclerView, 0).findViewById(R.id.btn_order_receive_end) != null));

        row(live.recyclerView, 0).findViewById(R.id.btn_order_receive_end).performClick();
        // Ending the work moves order 0 to waiting for acceptance and leaves one row in the live
        // tab.
        assertTrue(idleUntil(() -> order(0).state == Store.WAIT_ACCEPTED && rows(live).getData().size() == 1));

        OrderListFragment accept = tab(activity, 3);
        assertTrue(idleUntil(() -> rows(accept).getData().size() == 1));
        row(accept.recyclerView, 0).findViewById(R.id.btn_order_receive_wait_accept).performClick();
        dialog(activity, OrderAcceptDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        // The final acceptance finishes the order and empties tab 3.
        assertTrue(idleUntil(() -> order(0).state == Store.FINISHED && rows(accept).getData().isEmpty()));
    }
}
