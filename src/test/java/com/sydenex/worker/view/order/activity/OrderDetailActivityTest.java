/*
 * Drives the order detail page against the stub server and checks its effects on the server's
 * store. Each test takes the first stored order, opens the detail page with that order's id, and
 * waits for the server's answer to fill the page. It then clicks the buttons and confirms or
 * cancels dialogs. The test and the stub server share the same Store.Order object, so the test can
 * read the server's changes directly and can change the order behind the page's back.
 */
package com.sydenex.worker.view.order.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.order.dialog.CustomerServiceDialog;
import com.sydenex.worker.view.order.dialog.OrderAcceptDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * The page's requests go to this rule's server, and the tests read and change that server's
     * store directly.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheOrderItsButtonsSignInsAndCustomerService() {
        logIn("13800000000");
        // Copying the values into a list allows access by index. Index 0 is the order the later
        // checks expect to be under construction.
        Store.Order live = new ArrayList<>(server.server.store.orders.values()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", live.id);
        // setup() takes the activity through create, start and resume, so the views exist and the
        // first load has been requested.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // idleUntil returns whether its condition came true, so asserting it fails the test when
        // the data never arrives. The text checks below read their views without waiting, so they
        // rely on the same load having filled them.
        assertTrue(idleUntil(() -> live.worker_address.equals(text(activity, R.id.tv_address))));
        // the village picture comes from the server through Glide
        assertTrue(idleUntil(() -> ((ImageView) activity.findViewById(R.id.iv_pic)).getDrawable() != null));
        // The manager and design contact come from the store's seed data, while the owner name
        // comes from the order itself.
        assertTrue(text(activity, R.id.tv_zx_manager).contains("王管家"));
        assertTrue(text(activity, R.id.tv_zx_design_contact).contains("13600000002"));
        assertTrue(text(activity, R.id.tv_zx_owner).contains(live.userName));
        RecyclerView goods = laidOut(activity.findViewById(R.id.rv_goods_detail));
        assertEquals(2, goods.getAdapter().getItemCount()); // one goods row and the tips footer
        assertEquals(live.work_tips, text(activity, R.id.tv_gw_tag));

        // under construction: service, sign-in and stage acceptance
        ViewGroup buttons = activity.findViewById(R.id.ll_btn);
        // Three buttons for this state means there is no end-of-work button yet. It only appears
        // after the stage acceptance at the end of this test.
        assertEquals(3, buttons.getChildCount());
        buttons.findViewById(R.id.btn_go_detail).performClick();
        Intent signIn = started(activity, SignInDetailActivity.class);
        assertEquals(live.id, signIn.getStringExtra("order_id"));
        assertEquals(live.worker_address, signIn.getStringExtra("order_address"));

        // The menu item is passed straight to onOptionsItemSelected, so no menu needs to be
        // inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_order_qd));
        assertEquals(live.id, started(activity, SignInListActivity.class).getStringExtra("order_id"));

        buttons.findViewById(R.id.btn_order_contact_consumer).performClick();
        // The shared helper waits until the dialog is shown and has a view, because requireView
        // would throw before then.
        CustomerServiceDialog service = OrderListActivityTest.dialog(activity, CustomerServiceDialog.class);
        service.requireView().findViewById(R.id.tvConfirm).performClick();
        // The test waits for the dialog to close before the next click, since closing it reloads
        // the button row.
        assertTrue(idleUntil(() -> shown(activity, CustomerServiceDialog.class) == null));

        // stage acceptance after the dialog reloads the buttons
        buttons.findViewById(R.id.btn_order_receive_stage_accept).performClick();
        OrderAcceptDialog accept = OrderListActivityTest.dialog(activity, OrderAcceptDialog.class);
        accept.requireView().findViewById(R.id.tvConfirm).performClick();
        // Waiting on both conditions checks that the server recorded the acceptance and that the
        // page rebuilt its buttons from the new state.
        assertTrue(idleUntil(() -> live.stageAccepted && buttons.findViewById(R.id.btn_order_receive_end) != null));
    }

    @Test
    public void aCancelledDialogSendsNothingAndARefusedActionToastsTheServerMessage() {
        logIn("13800000000");
        Store.Order live = new ArrayList<>(server.server.store.orders.values()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", live.id);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.ll_btn);
        // The buttons exist only after the load, so the test waits for the acceptance button
        // itself.
        assertTrue(idleUntil(() -> buttons.findViewById(R.id.btn_order_receive_stage_accept) != null));

        buttons.findViewById(R.id.btn_order_receive_stage_accept).performClick();
        OrderAcceptDialog cancelled = OrderListActivityTest.dialog(activity, OrderAcceptDialog.class);
        cancelled.requireView().findViewById(R.id.tvCancel).performClick();
        // The result is not asserted. The assertFalse that follows is the real check that
        // cancelling sent nothing.
        idleUntil(() -> shown(activity, OrderAcceptDialog.class) == null);
        assertFalse(live.stageAccepted);

        // the order moved on elsewhere: the server refuses and its message shows
        live.state = Store.WAIT_ACCEPTED;
        buttons.findViewById(R.id.btn_order_receive_stage_accept).performClick();
        OrderAcceptDialog accept = OrderListActivityTest.dialog(activity, OrderAcceptDialog.class);
        accept.requireView().findViewById(R.id.tvConfirm).performClick();
        // The toast must carry the server's own refusal message. The order stays unaccepted
        // afterwards.
        assertTrue(idleUntil(() -> "当前订单状态不能进行该操作".equals(latestToast())));
        assertFalse(live.stageAccepted);
    }
}
