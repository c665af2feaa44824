/*
 * Applies a three-level region choice from the picker to EditOrAddAddressFragment. It writes the
 * joined province, city and country names into tv_address and logs the three beans. It then
 * records the chosen indexes and name ids on the fragment and asks it to update its confirm
 * button. The ids stored here are the ones EditAddressClickListener sends when the address is
 * saved.
 */
package app.address.callback;

import android.view.View;
import android.widget.TextView;

import app.log.Logger;

import com.sydenex.worker.R;
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;
import com.sydenex.worker.view.address.model.RegionBean;

import java.util.List;

public final class EditAddressOptionsSelectListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    /**
     * The three lists must line up. options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the countries of city j in that province.
     */
    public final List<RegionBean> options1Items;
    public final List<List<RegionBean>> options2Items;
    public final List<List<List<RegionBean>>> options3Items;
    public final EditOrAddAddressFragment fragment;

    public EditAddressOptionsSelectListener(List<RegionBean> list, List<List<RegionBean>> list2, List<List<List<RegionBean>>> list3, EditOrAddAddressFragment editOrAddAddressFragment) {
        this.options1Items = list;
        this.options2Items = list2;
        this.options3Items = list3;
        this.fragment = editOrAddAddressFragment;
    }

    @Override
    public final void onOptionsSelect(int option1, int option2, int option3, View view) {
        List<RegionBean> list = this.options1Items;
        List<List<RegionBean>> list2 = this.options2Items;
        List<List<List<RegionBean>>> list3 = this.options3Items;
        EditOrAddAddressFragment editOrAddAddressFragment = this.fragment;
        // With option1=2, option2=0 and option3=1, the picks are list.get(2), list2.get(2).get(0)
        // and list3.get(2).get(0).get(1).
        RegionBean regionBean = list.get(option1);
        RegionBean regionBean2 = list2.get(option1).get(option2);
        RegionBean regionBean3 = list3.get(option1).get(option2).get(option3);
        // The names are joined with no separator, so province "A", city "B" and country "C" show
        // as "ABC".
        View view2 = editOrAddAddressFragment.getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.tv_address))).setText(regionBean.getName() + regionBean2.getName() + regionBean3.getName());
        Logger.log("option1>>>" + regionBean);
        Logger.log("option2>>>" + regionBean2);
        Logger.log("option3>>>" + regionBean3);
        editOrAddAddressFragment.provinceIndex = option1;
        editOrAddAddressFragment.cityIndex = option2;
        editOrAddAddressFragment.countryIndex = option3;
        String nameId = regionBean.getNameId();
        editOrAddAddressFragment.provinceId = nameId;
        String nameId2 = regionBean2.getNameId();
        editOrAddAddressFragment.cityId = nameId2;
        String nameId3 = regionBean3.getNameId();
        editOrAddAddressFragment.countryId = nameId3;
        // Called last, after all three indexes and ids are set.
        editOrAddAddressFragment.updateConfirmButton();
    }
}
