/*
 * Applies a province-and-city choice from the home region picker to AddressHomeFragment; the third
 * picker index is ignored. If the chosen city's name id equals the fragment's current cityId,
 * nothing happens. Otherwise it shows the new area, stores the indexes and ids, and refreshes the
 * country list. It then ensures the cb_all_country box ends up checked with every country
 * selected.
 */
package app.address.callback;

import android.view.View;
import android.widget.CheckBox;

import com.sydenex.worker.R;
import com.sydenex.worker.view.address.fragment.AddressHomeFragment;
import com.sydenex.worker.view.address.model.RegionBean;

import java.util.List;
import java.util.Objects;

public final class OptionsSelectListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    public final List<RegionBean> options1Items;
    public final List<List<RegionBean>> options2Items;
    public final AddressHomeFragment fragment;

    public OptionsSelectListener(List<RegionBean> list, List<List<RegionBean>> list2, AddressHomeFragment addressHomeFragment) {
        this.options1Items = list;
        this.options2Items = list2;
        this.fragment = addressHomeFragment;
    }

    @Override
    public final void onOptionsSelect(int option1, int option2, int option3, View view) {
        List<RegionBean> list = this.options1Items;
        List<List<RegionBean>> list2 = this.options2Items;
        AddressHomeFragment addressHomeFragment = this.fragment;
        RegionBean regionBean = list.get(option1);
        RegionBean regionBean2 = list2.get(option1).get(option2);
        // Objects.equals treats two nulls as equal, so a null city id matching a null cityId also
        // skips the update.
        if (!Objects.equals(regionBean2.getNameId(), addressHomeFragment.cityId)) {
            addressHomeFragment.showDestArea(regionBean.getName(), regionBean2.getName());
            addressHomeFragment.provinceIndex = option1;
            addressHomeFragment.cityIndex = option2;
            String nameId = regionBean.getNameId();
            addressHomeFragment.provinceId = nameId;
            String nameId2 = regionBean2.getNameId();
            addressHomeFragment.cityId = nameId2;
            // The country list is refreshed before the select-all step, so that step applies to
            // the new city's countries.
            addressHomeFragment.refreshCountryList();
            View view2 = addressHomeFragment.getView();
            View view3 = null;
            // When the box is already checked, setChecked(true) would not change its state and
            // would fire no change listener, so selectAllCountries(true) is called directly.
            // Otherwise the box is checked and any checked-change listener on it sees the change.
            if (((CheckBox) (view2 == null ? null : view2.findViewById(R.id.cb_all_country))).isChecked()) {
                addressHomeFragment.selectAllCountries(true);
                return;
            }
            View view4 = addressHomeFragment.getView();
            if (view4 != null) {
                view3 = view4.findViewById(R.id.cb_all_country);
            }
            ((CheckBox) view3).setChecked(true);
        }
    }
}
