/*
 * Drives the home tab of the main screen under Robolectric against a local stub server, and holds
 * the static helpers that the other screen tests import. StubServerRule supplies the server and
 * its in-memory Store, which tests edit directly to change what the next request returns. The
 * Screens rule starts activities through their full lifecycle and winds them down after each test.
 * login writes a seeded user's session into preferences so that screens load as that worker, while
 * home and dialog poll StubServerRule.idleUntil until the asynchronous loads have landed. child
 * lays the list out before it looks up a row's view, and started screens are read back as intents
 * with next.
 */
package com.sydenex.worker.view.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydenex.model.AdapterBean;
import com.sydenex.worker.*;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.account.model.UserModel;
import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity;
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;
import com.sydenex.worker.view.main.activity.*;
import com.sydenex.worker.view.main.adapter.HomeAdapter;
import com.sydenex.worker.view.order.activity.*;

import org.junit.*;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.util.ext.PreferenceExtKt;
import stub.server.StubServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Public so tests can stop or replace the running server and edit its store between steps.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    /** Starts screens as the app does and closes them after the test. */
    public static class Screens extends ExternalResource {
        /**
         * Controllers are kept in start order, so first() is the earliest screen and after() winds
         * them down in that same order.
         */
        private final List<ActivityController<?>> started = new ArrayList<>();

        public MainActivity main(Intent intent) {
            // Marks the privacy agreement as accepted before MainActivity is built, so the screen
            // is created as for a user who has already agreed.
            PreferenceExtKt.putValue("worker_agree_privacy_agreement", true);
            return add(Robolectric.buildActivity(MainActivity.class, intent));
        }

        public MainActivity main() {
            // A null intent leaves Robolectric to build MainActivity with its default launch
            // intent.
            return main(null);
        }

        /** Starts the home screen and opens the tab of the given navigation button. */
        public <T extends Fragment> T tab(int navigationId, Class<T> type) {
            // Builds a new main screen on every call, so each call to tab starts another
            // MainActivity.
            MainActivity main = main();
            main.findViewById(navigationId).performClick();
            // Finds the fragment among the activity's fragments after the click, so it returns
            // null if the click attached no fragment of that type.
            return fragment(main, type);
        }

        public <T extends Activity> T start(Class<T> type, Intent intent) {
            // Checks the target before building, so a tap that opened the wrong screen fails here;
            // a null intent, meaning no screen was started, fails with an exception inside name.
            assertEquals(type.getName(), name(intent));
            return add(Robolectric.buildActivity(type, intent));
        }

        public <T extends Activity> T add(ActivityController<T> controller) {
            // setup() takes the activity through create, start and resume; the controller is
            // recorded before it is returned, so after() winds it down even if the test then
            // fails.
            started.add(controller.setup());
            return controller.get();
        }

        public ActivityController<?> first() {
            // Throws if no screen has been started through this rule.
            return started.get(0);
        }

        @Override
        protected void after() {
            for (ActivityController<?> controller : started) {
                // Takes each screen back down through pause, stop and destroy, so every test ends
                // with its screens destroyed.
                controller.pause().stop().destroy();
            }
        }
    }

    /** The session that logging in stores, for a seeded worker. */
    public static UserModel login(StubServerRule rule, String phone) {
        // The seeded user is looked up by phone in the stub store and must exist; the token is set
        // on the store's copy as well, so the saved session and the server's record match, for
        // example "tk_" followed by the phone digits.
        Store.User user = rule.server.store.userByPhone(phone);
        user.access_token = "tk_" + phone;
        // A Gson round trip maps the store user's fields onto UserModel by their JSON names,
        // including the token just set; fields with no counterpart keep their defaults.
        UserModel model = new Gson().fromJson(new Gson().toJson(user), UserModel.class);
        PreferenceExtKt.saveUserPhone(phone);
        PreferenceExtKt.saveUserId(user.user_id);
        PreferenceExtKt.saveAccessToken(user.access_token);
        PreferenceExtKt.saveUserModel(model);
        return model;
    }

    public static String text(Fragment fragment, int id) {
        // Fails with an exception if the id is missing from the view or is not a TextView.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen that it started, or null. */
    public static Intent tap(Fragment fragment, int id) {
        // performClick runs the listener synchronously, so any screen it starts is already queued
        // when next() reads it.
        fragment.requireView().findViewById(id).performClick();
        return next();
    }

    public static Intent next() {
        // getNextStartedActivity removes the intent from the queue, so each intent is returned
        // once; null means no screen was started since the last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    public static String nextName() {
        // Fails with an exception when nothing was started, because name dereferences the intent.
        return name(next());
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it reads the message view of the toast's
        // standard text layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static void layout(RecyclerView list) {
        // An exact 1080 by 20000 measure makes the list tall enough that every row of these short
        // lists is laid out and bound; a row below that height would have no view holder, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match in fragment-manager order, or null when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Dialog fragments are attached asynchronously and their views are created later still, so
        // the wait covers both steps; the second lookup is needed because the first one may have
        // been null.
        assertTrue(StubServerRule.idleUntil(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null));
        return fragment(activity, type);
    }

    private static List<AdapterBean<Object>> rows(HomeFragment home) {
        // Reads the adapter's data list rather than its views, so the counts do not depend on
        // layout.
        return ((HomeAdapter) home.adapter).getData();
    }

    private static int count(HomeFragment home, int type) {
        // Counts rows of one view type; for example, types [0, 1, 2, 2, 2, 3, 5, 5] give 3 for
        // type 2.
        int n = 0;
        for (AdapterBean<Object> row : rows(home)) {
            n += row.type == type ? 1 : 0;
        }
        return n;
    }

    public static View child(HomeFragment home, int type, int id) {
        // Lays the list out first so the matching position has a bound view holder.
        layout(home.recyclerView);
        List<AdapterBean<Object>> rows = rows(home);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type == type) {
                // Uses the first row of that type, and relies on data indices being the same as
                // adapter positions.
                return home.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            }
        }
        // Throws an error naming the type, so a missing row fails clearly rather than with a null
        // view.
        throw new AssertionError("no row of type " + type);
    }

    public static String text(HomeFragment home, int type, int id) {
        return ((TextView) child(home, type, id)).getText().toString();
    }

    public static HomeFragment home(MainActivity activity) {
        HomeFragment home = fragment(activity, HomeFragment.class);
        // The adapter stays empty until the first index response is applied, so every caller waits
        // here before it reads any rows.
        assertTrue(StubServerRule.idleUntil(() -> !rows(home).isEmpty()));
        return home;
    }

    @Test
    public void homeShowsTheIndexOfTheSelectedCityAndPullRefreshes() {
        login(server, "13800000000");
        HomeFragment home = home(screens.main());
        // the worker's live order, the deadline tip, 3 open orders in Shenzhen, the quality card, VIP + the top 2
        assertEquals(0, rows(home).get(0).type);
        assertEquals("南山区 海岸城 3 栋 1502", text(home, 0, R.id.mApprovedItemHeader));
        assertEquals("深圳市", text(home, 0, R.id.mCityButton));
        assertEquals(View.VISIBLE, child(home, 1, R.id.deadlineTipLay).getVisibility());
        assertEquals(3, count(home, 2));
        assertEquals(1, count(home, 3));
        assertEquals("张师傅", text(home, 5, R.id.tvTopName));
        assertEquals(2, count(home, 5));
        // the live card opens its order
        child(home, 0, R.id.mViewWorkVideo).performClick();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), name(detail));
        // The order_id extra must be the id of the first order in the store's iteration order,
        // which the seed makes the worker's live order.
        assertEquals(server.server.store.orders.values().iterator().next().id, detail.getStringExtra("order_id"));

        // an open order is taken meanwhile: pulling down shows one fewer
        for (Store.Order order : server.server.store.orders.values()) {
            if (order.state == Store.WAIT_TAKE && order.cityId.equals("2100")) {
                order.state = Store.WAIT_CONSTRUCTION;
                break;
            }
        }
        // Called directly, as the pull-down gesture would call it.
        home.onRefresh();
        assertTrue(StubServerRule.idleUntil(() -> count(home, 2) == 2));
        // The spinner must be turned off once the reload has finished.
        assertFalse(home.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void orderCenterTapPassesLoginIdentityAndTermsChecksInTurn() {
        // No session has been saved, so the screen loads logged out.
        HomeFragment home = home(screens.main());
        // logged out: to registration (the terms link to login); no live card, no city button
        child(home, 3, R.id.tvMore).performClick();
        assertEquals(RegisterActivity.class.getName(), nextName());
        child(home, 3, R.id.tvCheckRule).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
        assertEquals(View.GONE, child(home, 0, R.id.mCityButton).getVisibility());

        // no real-name identity yet: to the identity check
        login(server, "13900000000");
        child(home, 3, R.id.tvMore).performClick();
        assertEquals(RealNameCertificationStep1Activity.class.getName(), nextName());

        // terms not read: their prompt, whose confirm opens them from the order flow
        UserModel zhang = login(server, "13800000000");
        child(home, 3, R.id.tvMore).performClick();
        // Null, because the terms prompt is a dialog and not a started screen.
        assertNull(next());
        dialog(home.requireActivity(), ValidateCheckDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        Intent terms = next();
        assertEquals(SalaryServiceTermsActivity.class.getName(), name(terms));
        assertTrue(terms.getBooleanExtra("from_order", false));

        // The read flag is stored per user under "has_read_order_tips_" plus the user id; once it
        // is set, every check passes and the open-order row's button goes straight on.
        PreferenceExtKt.putValue("has_read_order_tips_" + zhang.user_id, true);
        child(home, 2, R.id.tvApprove).performClick();
        assertEquals(OrderCenterActivity.class.getName(), nextName());
    }

    @Test
    public void failedLoadToastsAndTheTipReloadsOnceTheServerIsBack() throws Exception {
        // The server is stopped before the main screen is built, so the first index load fails.
        server.server.stop();
        HomeFragment home = fragment(screens.main(), HomeFragment.class);
        assertTrue(StubServerRule.idleUntil(() -> "请求失败，请稍后重试".equals(toast())));
        assertFalse(home.loading);

        // Assigned back to the rule so that the store edits later in this test reach the running
        // server.
        server.server = StubServer.start(StubServer.DEFAULT_PORT);
        home.onRefresh();
        assertTrue(StubServerRule.idleUntil(() -> !rows(home).isEmpty()));
        // the deadline tip reloads the index in place
        int before = count(home, 2);
        // Reopens the first store order, so the next index has one more open row than the count
        // recorded just before.
        server.server.store.orders.values().iterator().next().state = Store.WAIT_TAKE;
        child(home, 1, R.id.deadlineTipLay).performClick();
        assertTrue(StubServerRule.idleUntil(() -> count(home, 2) == before + 1));
    }
}
