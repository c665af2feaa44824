/*
 * Exercises the order-center screen: the selected city's open orders, the area and occupation
 * filters, the city switch posted on EventBus, and taking an order with its success and failure
 * paths. Activities are built directly with SessionSupport's logIn and row helpers rather than
 * through the Screens rule. order(i) addresses store orders by their position in the store's
 * iteration order, so every index here depends on the seeded order of that map.
 */
package com.sydenex.worker.view.order.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.worker.MainApplication;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;
import com.sydenex.worker.view.main.activity.TaldaTorActivity;
import com.sydenex.worker.view.main.model.CityModel;
import com.sydenex.worker.view.order.adapter.OrderCenterListAdapter;
import com.sydenex.worker.view.order.dialog.TakeOrderWithDateErrorDialog;
import com.sydenex.worker.view.order.model.OrderCenterListModel;
import com.sydenex.worker.view.order.model.OrderFilterModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private OrderCenterActivity open(String phone) {
        // The session is saved before the activity is built, so its first load runs as that
        // worker.
        logIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class);
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class, intent).setup().get();
        // Waits for the fragment tagged "order" and its first rows; a city with no open orders
        // would make this wait fail.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("order") != null
                && !rows(activity).isEmpty()));
        return activity;
    }

    private static List<OrderCenterListModel> rows(OrderCenterActivity activity) {
        // Reads the adapter data of the activity's order-center fragment, not its views.
        return ((OrderCenterListAdapter) activity.orderCenterFragment.adapter).getData();
    }

    private static List<String> addresses(OrderCenterActivity activity) {
        List<String> out = new ArrayList<>();
        for (OrderCenterListModel row : rows(activity)) {
            out.add(row.getWorkerAddress());
        }
        return out;
    }

    private static void pick(OrderCenterActivity activity, List<OrderFilterModel> filters, String name) {
        for (int i = 0; i < filters.size(); i++) {
            // Matches by the filter's value and clicks the same index in the filter RecyclerView,
            // so the filter list and the shown rows must be in the same order; the test fails when
            // no value matches.
            if (name.equals(filters.get(i).getValue())) {
                row(activity.getFilterRecyclerView(), i).performClick();
                return;
            }
        }
        fail("no filter " + name);
    }

    private Store.Order order(int index) {
        // Copies the values on every call; the index follows the store map's iteration order.
        return new ArrayList<>(server.server.store.orders.values()).get(index);
    }

    private View takeButton(OrderCenterActivity activity, String orderId) {
        for (int i = 0; i < rows(activity).size(); i++) {
            // Finds the adapter position of the order id, then that row's take button.
            if (orderId.equals(rows(activity).get(i).getId())) {
                return row(activity.orderCenterFragment.recyclerView, i).findViewById(R.id.btn_take_order);
            }
        }
        throw new AssertionError("no row " + orderId);
    }

    @Test
    public void filtersTickerTotalAndCitySwitchReloadTheOpenOrders() {
        OrderCenterActivity activity = open("13800000000");
        // Shenzhen's three open orders, the total on the "all" tab and the ticker
        assertEquals(3, rows(activity).size());
        // The "all" tab label includes the total of 3.
        assertTrue(text(activity, R.id.tv_all).contains("3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_msg).getVisibility());
        // The ticker holds two tips.
        assertEquals(2, activity.getTipsList().size());

        // a row's goods expand and collapse
        RecyclerView list = activity.orderCenterFragment.recyclerView;
        row(list, 0).findViewById(R.id.tv_expand_goods_info).performClick();
        // Waits because expanding updates the row after the click returns.
        assertTrue(idleUntil(() -> row(list, 0).findViewById(R.id.goods_list).getVisibility() == View.VISIBLE));
        row(list, 0).findViewById(R.id.tv_unExpand_goods_info).performClick();
        assertTrue(idleUntil(() -> row(list, 0).findViewById(R.id.goods_list).getVisibility() == View.GONE));

        activity.findViewById(R.id.tv_area).performClick();
        // The area tab opens the filter popup before any pick.
        assertTrue(activity.getFilterPopup().isShowing());
        pick(activity, activity.getAreaFilters(), "福田区");
        assertTrue(idleUntil(() -> rows(activity).size() == 1));
        // order(4) is the only open order in that district.
        assertEquals(order(4).worker_address, addresses(activity).get(0));
        // the ticked filter looks unlike the others
        RecyclerView areas = laidOut(activity.getFilterRecyclerView());
        int ticked = 0;
        while (!activity.getAreaFilters().get(ticked).isChecked()) ticked++;
        // Compares the ticked row's text colour with another row's: row 1 when the ticked one is
        // row 0, otherwise row 0.
        assertNotEquals(((TextView) row(areas, ticked == 0 ? 1 : 0).findViewById(R.id.btn_select)).getCurrentTextColor(),
                ((TextView) row(areas, ticked).findViewById(R.id.btn_select)).getCurrentTextColor());

        activity.findViewById(R.id.tv_all).performClick();
        // The "all" tab drops the area filter and shows the three orders again.
        assertTrue(idleUntil(() -> rows(activity).size() == 3));

        activity.findViewById(R.id.tv_occupation).performClick();
        // Occupation filters load from the server, so the test waits for the list and the popup
        // together.
        assertTrue(idleUntil(() -> !activity.getOccupationFilters().isEmpty() && activity.getFilterPopup().isShowing()));
        // Picks the occupation of order(3), which leaves that order as the only match.
        pick(activity, activity.getOccupationFilters(), order(3).work_type);
        assertTrue(idleUntil(() -> rows(activity).size() == 1));
        assertEquals(order(3).worker_address, addresses(activity).get(0));

        // the city menu opens the city picker; a picked city relabels the menu and reloads
        MenuItem city = shadowOf(activity).getOptionsMenu().findItem(R.id.action_location);
        city.getActionView().performClick();
        // The menu's action view starts the city picker; the intent is consumed here.
        assertEquals(TaldaTorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CityModel guangzhou = new CityModel("2000", "广州市", "guangzhou", 0);
        // Sets the global city and posts the event, as the picker does, in place of running the
        // picker itself.
        MainApplication.instance.selectedCity = guangzhou;
        EventBus.getDefault().post(guangzhou);
        // The selected city "2000" has two open orders, and the first one is order(5).
        assertTrue(idleUntil(() -> rows(activity).size() == 2));
        assertEquals("广州市", ((TextView) city.getActionView().findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(order(5).worker_address, addresses(activity).get(0));
    }

    @Test
    public void aCityOutsideGuangdongShowsItsOwnOrdersAndAreas() {
        // Moves order(1) into city "100", district "102", and selects that city before the screen
        // opens, so this city has exactly that one order.
        Store.Order haidian = order(1);
        haidian.cityId = "100";
        haidian.countryId = "102";
        MainApplication.instance.selectedCity = new CityModel("100", "北京市", "beijing", 0);
        OrderCenterActivity activity = open("13800000000");
        assertEquals(1, rows(activity).size());
        assertEquals(haidian.worker_address, addresses(activity).get(0));
        // The district of the moved order appears at index 1 of the area filters.
        assertEquals("海淀区", activity.getAreaFilters().get(1).getValue());
        // a city of another province is found there
        CityModel guangzhou = new CityModel("2000", "广州市", "guangzhou", 0);
        MainApplication.instance.selectedCity = guangzhou;
        EventBus.getDefault().post(guangzhou);
        // Switching to city "2000" from another province still finds its two orders.
        assertTrue(idleUntil(() -> rows(activity).size() == 2));
    }

    @Test
    public void takingAnOrderOpensTheResultAndRemovesTheRow() {
        OrderCenterActivity activity = open("13800000000");
        takeButton(activity, order(1).id).performClick();
        assertTrue(idleUntil(() -> rows(activity).size() == 2));
        // The taken row is removed and the result screen is started with is_success true.
        Intent result = started(activity, TakeOrderResultActivity.class);
        assertTrue(result.getBooleanExtra("is_success", false));
        // The store records the order as taken.
        assertEquals(Store.WAIT_CONSTRUCTION, order(1).state);
    }

    @Test
    public void takeFailuresShowTheirDialogsOrTheFailedResult() {
        OrderCenterActivity activity = open("13800000000");
        // 1002: the worker already has an order on that date
        takeButton(activity, order(3).id).performClick();
        assertTrue(idleUntil(() -> shown(activity, TakeOrderWithDateErrorDialog.class) != null));
        // The date-conflict dialog replaces the result screen, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // another worker took it meanwhile: the failed result
        order(4).state = Store.WAIT_CONSTRUCTION;
        takeButton(activity, order(4).id).performClick();
        // peek leaves the intent queued for started to read next.
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertFalse(started(activity, TakeOrderResultActivity.class).getBooleanExtra("is_success", true));
        // A failed take leaves every row in place.
        assertEquals(3, rows(activity).size());

        // 1001: a worker without the occupation certificate gets the identify dialog
        OrderCenterActivity other = open("13900000000");
        takeButton(other, order(1).id).performClick();
        assertTrue(idleUntil(() -> shown(other, ValidateCheckDialog.class) != null));
        // The refused take leaves the order waiting.
        assertEquals(Store.WAIT_TAKE, order(1).state);
    }
}
