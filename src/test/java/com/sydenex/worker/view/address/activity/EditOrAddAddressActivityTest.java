/*
 * Tests for the address edit and add screen, reached from the service-area screen. openFrom keeps
 * the intent the home screen started, so the test can later pass the edit screen's result back to
 * the home screen by hand and watch it reload. pickRegion uses the wheel helper from
 * AddressHomeActivityTest on all three columns of the region picker.
 */
package com.sydenex.worker.view.address.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.address.fragment.AddressHomeFragment;
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditOrAddAddressActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * request is an out-parameter. Its first slot gets the started intent, which is needed later
     * to pass the result back to the home screen.
     */
    private static EditOrAddAddressActivity openFrom(AddressHomeActivity home, int button, Intent[] request) {
        shown(home, AddressHomeFragment.class).requireView().findViewById(button).performClick();
        request[0] = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(EditOrAddAddressActivity.class.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(EditOrAddAddressActivity.class, request[0]).setup().get();
    }

    /** Taps the region text, turns the columns to the province, city and district and submits. */
    private static void pickRegion(EditOrAddAddressActivity activity, String province, String city, String district) {
        EditOrAddAddressFragment fragment = shown(activity, EditOrAddAddressFragment.class);
        fragment.requireView().findViewById(R.id.tv_address).performClick();
        // The region picker is built asynchronously after the tap, so the test waits for the field
        // before it turns any wheel.
        assertTrue(StubServerRule.idleUntil(() -> fragment.regionPicker != null));
        // The columns are turned left to right: province, then city, then district.
        AddressHomeActivityTest.turn(activity, R.id.options1, province);
        AddressHomeActivityTest.turn(activity, R.id.options2, city);
        AddressHomeActivityTest.turn(activity, R.id.options3, district);
        activity.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void editsMyAddressAndTheHomeScreenReloadsIt() {
        AddressHomeActivity home = AddressHomeActivityTest.open("13800000000");
        Intent[] request = new Intent[1];
        EditOrAddAddressActivity activity = openFrom(home, R.id.iv_edit_address, request);
        assertEquals("广东省深圳市南山区", text(activity, R.id.tv_address));
        assertEquals("科技园南路 1 号", text(activity, R.id.et_address_detail));
        // An existing address already has a region and a detail, so confirm is enabled from the
        // start.
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());

        pickRegion(activity, "广东省", "广州市", "越秀区");
        assertEquals("广东省广州市越秀区", text(activity, R.id.tv_address));
        type(activity, R.id.et_address_detail, "东山口 4 栋 301");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(StubServerRule.idleUntil(activity::isFinishing));
        // Saving returns RESULT_OK and stores the chosen district's id and the new detail on the
        // server.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Store.User zhang = server.server.store.userByPhone("13800000000");
        assertEquals("2002", zhang.addressCountryId);
        assertEquals("东山口 4 栋 301", zhang.addressDetail);

        // The home screen only reloads once it receives the result, so the saved intent is
        // replayed to it with RESULT_OK.
        shadowOf(home).receiveResult(request[0], Activity.RESULT_OK, null);
        assertTrue(StubServerRule.idleUntil(() -> "广东省广州市越秀区".equals(text(home, R.id.tv_my_address))));
        assertEquals("东山口 4 栋 301", text(home, R.id.tv_my_address_detail));
    }

    @Test
    public void newAddressNeedsARegionAndADetail() {
        AddressHomeActivity home = AddressHomeActivityTest.open("13900000000");
        // A worker with no address sees only the add entry, and the edit group is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_add_address).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.group_edit_address).getVisibility());
        Intent[] request = new Intent[1];
        EditOrAddAddressActivity activity = openFrom(home, R.id.tv_add_address, request);
        // The add entry marks its request with the is_add_new extra.
        assertTrue(request[0].getBooleanExtra("is_add_new", false));
        View confirm = activity.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        // loading asked for twice before it shows: one dialog, which the hide takes away
        EditOrAddAddressFragment fragment = shown(activity, EditOrAddAddressFragment.class);
        fragment.showLoading();
        fragment.showLoading();
        fragment.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper has run, no loading dialog remains added.
        assertFalse(fragment.loadingDialog.isAdded());

        // Confirm needs both a region and a detail. A detail alone leaves it disabled, and
        // clearing the detail after picking a region disables it again.
        type(activity, R.id.et_address_detail, "科技园南路 2 号");
        assertFalse(confirm.isEnabled());
        pickRegion(activity, "北京市", "北京市", "海淀区");
        assertEquals("北京市北京市海淀区", text(activity, R.id.tv_address));
        assertTrue(confirm.isEnabled());
        type(activity, R.id.et_address_detail, "");
        assertFalse(confirm.isEnabled());
    }
}
