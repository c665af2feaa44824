/*
 * Tests for the service-area screen. It shows the worker's own address and a destination city with
 * district checkboxes, lets the user choose another city in a wheel picker, and saves the city and
 * its ticked districts to the stub server. open and turn are package-visible because
 * EditOrAddAddressActivityTest reuses them to reach this screen and to drive its region picker.
 */
package com.sydenex.worker.view.address.activity;

import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.SessionSupport;
import com.sydenex.worker.view.address.fragment.AddressHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import framework.app.util.PreferenceUtils;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressHomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the address screen as the profile screen does (no extras) and waits for the area. */
    static AddressHomeActivity open(String phone) {
        // The intent has no extras, as when the profile screen opens this screen. The caller
        // cannot use the activity until the fragment has its address info from the server.
        SessionSupport.logIn(phone);
        AddressHomeActivity activity = Robolectric.buildActivity(AddressHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressHomeActivity.class)).setup().get();
        AddressHomeFragment fragment = shown(activity, AddressHomeFragment.class);
        assertTrue(StubServerRule.idleUntil(() -> fragment.getAddressInfo() != null));
        return activity;
    }

    /**
     * Finds the checkbox in the district list row at the given position.
     */
    private static CheckBox district(View root, int position) {
        return row(root.findViewById(R.id.rv_dest_country), position).findViewById(R.id.cb_dest_city);
    }

    /**
     * Turns a picker column to the row that shows the text, as a scroll does: the NumberPicker takes
     * the value and tells its listener, if any (Robolectric's NumberPicker shadow holds it).
     */
    static void turn(Activity activity, int column, String text) {
        NumberPicker wheel = activity.getWindow().getDecorView().findViewById(column);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        // indexOf returns -1 for a label the column lacks, and the assertion reports that text.
        int from = wheel.getValue(), to = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
        assertTrue(text, to >= 0);
        wheel.setValue(to);
        // The listener is called only when the value actually changes and a listener exists, which
        // matches a real scroll that ends on the same row.
        if (to != from && listener != null) {
            listener.onValueChange(wheel, from, to);
        }
    }

    /** Opens the city picker, turns its city column to the city and taps the button. */
    private static void pickCity(AddressHomeActivity activity, String city, int button) {
        AddressHomeFragment fragment = shown(activity, AddressHomeFragment.class);
        fragment.requireView().findViewById(R.id.ll_dest_area).performClick();
        // The city picker hides its third column, so only the province and city wheels apply.
        assertEquals(View.GONE, activity.getWindow().getDecorView().findViewById(R.id.options3).getVisibility());
        turn(activity, R.id.options2, city);
        activity.getWindow().getDecorView().findViewById(button).performClick();
        // After either button is tapped the picker is gone, so its button can no longer be found
        // in the window.
        assertNull(activity.getWindow().getDecorView().findViewById(button));
    }

    @Test
    public void showsMyAreaAndSavesAnotherCityWithOneDistrict() {
        AddressHomeActivity activity = open("13800000000");
        AddressHomeFragment fragment = shown(activity, AddressHomeFragment.class);
        View root = fragment.requireView();
        assertEquals("广东省深圳市南山区", text(activity, R.id.tv_my_address));
        assertEquals("科技园南路 1 号", text(activity, R.id.tv_my_address_detail));
        assertEquals("深圳市", text(activity, R.id.tv_dest_city));
        // The seeded worker has two of the city's three districts ticked, so the all-districts box
        // starts unticked.
        assertTrue(district(root, 0).isChecked());
        assertTrue(district(root, 1).isChecked());
        assertFalse(district(root, 2).isChecked());
        assertFalse(((CheckBox) root.findViewById(R.id.cb_all_country)).isChecked());
        // the region tree is cached for the next screens
        assertTrue(PreferenceUtils.INSTANCE.readForever("address_all", String.class).contains("越秀区"));

        // Choosing a new city ticks all of its districts and renames the all box after the city.
        // Both district ids, 2001 and 2002, end up selected.
        pickCity(activity, "广州市", R.id.btnSubmit);
        assertEquals("广州市", text(activity, R.id.tv_dest_city));
        assertEquals("全广州", text(activity, R.id.cb_all_country));
        assertTrue(((CheckBox) root.findViewById(R.id.cb_all_country)).isChecked());
        assertEquals(Arrays.asList("2001", "2002"), fragment.getSelectedCountryIds());

        // Unticking one district also unticks the all box. Confirm then saves the city id and only
        // the district that is still ticked.
        district(root, 1).performClick();
        assertFalse(((CheckBox) root.findViewById(R.id.cb_all_country)).isChecked());
        root.findViewById(R.id.tv_confirm).performClick();
        assertTrue(StubServerRule.idleUntil(activity::isFinishing));
        assertEquals("保存成功", latestToast());
        Store.User zhang = server.server.store.userByPhone("13800000000");
        assertEquals("2000", zhang.cityId);
        assertEquals(Arrays.asList("2001"), zhang.countryIds);
    }

    @Test
    public void cancelKeepsTheCityAndAllBoxTicksAndClearsAndNoDistrictIsRefused() {
        AddressHomeActivity activity = open("13800000000");
        View root = shown(activity, AddressHomeFragment.class).requireView();
        // Cancel throws away the turned wheel and keeps the current city.
        pickCity(activity, "广州市", R.id.btnCancel);
        assertEquals("深圳市", text(activity, R.id.tv_dest_city));

        CheckBox all = root.findViewById(R.id.cb_all_country);
        assertEquals("全深圳", all.getText().toString());
        // Ticking the all box ticks every district, so all three ids are selected. Ticking it
        // again clears them all.
        all.performClick();
        assertTrue(district(root, 2).isChecked());
        assertEquals(3, shown(activity, AddressHomeFragment.class).getSelectedCountryIds().size());
        all.performClick();
        assertFalse(district(root, 0).isChecked());
        // With no district ticked, confirm is refused with a toast. The screen stays open, and the
        // server keeps its earlier two districts.
        root.findViewById(R.id.tv_confirm).performClick();
        assertTrue(StubServerRule.idleUntil(() -> "请选择服务区域".equals(latestToast())));
        assertFalse(activity.isFinishing());
        assertEquals(2, server.server.store.userByPhone("13800000000").countryIds.size());
    }

    @Test
    public void aWorkerWithNoAreaOpensWhenTheFirstProvinceHasNoOpenCity() {
        // The store's limit lists are narrowed so that the first province has no open city. A
        // worker with no saved area must still get a loaded screen, with a province shown.
        server.server.store.limitProvinceIds.add("1");
        server.server.store.limitCityIds.clear();
        server.server.store.limitCityIds.add("100");
        AddressHomeActivity activity = open("13900000000");
        assertEquals("广东省", text(activity, R.id.tv_dest_province));
    }
}
