/*
 * Serves two buttons on the edit-or-add address screen and picks the branch by view id. For
 * tv_address it shows the region picker with the fragment's province, city and country lists. If
 * any of those lists is empty, it instead shows loading and has AddressHelper fetch all address
 * data, handing the outcome to OnAllAddressInfoLoaded or OnAllAddressInfoError. For btn_confirm it
 * reads the stored region ids and the detail text and posts them through saveAddress on the IO
 * scheduler. EditAddressSaveObserver then gets the result on the main thread within the fragment's
 * lifecycle.
 */
package app.address.callback;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;

import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.helper.AddressHelper;
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;
import com.sydenex.worker.view.address.fragment.OnAllAddressInfoLoaded;
import com.sydenex.worker.view.address.fragment.OnAllAddressInfoError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class EditAddressClickListener implements View.OnClickListener {
    public final EditOrAddAddressFragment fragment;

    public EditAddressClickListener(EditOrAddAddressFragment editOrAddAddressFragment) {
        this.fragment = editOrAddAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        EditOrAddAddressFragment editOrAddAddressFragment = this.fragment;
        View view2 = null;
        // A null view makes the boxed id null, so both id tests fail and the method returns. Any
        // id other than btn_confirm or tv_address also returns.
        if (!((view == null ? null : Integer.valueOf(view.getId())) != null) || view.getId() != R.id.btn_confirm) {
            if (!((view == null ? null : Integer.valueOf(view.getId())) != null) || view.getId() != R.id.tv_address) {
                return;
            }
            // pick a region, loading the region data first if it is missing
            if (editOrAddAddressFragment.provinceList.isEmpty() || editOrAddAddressFragment.cityList.isEmpty() || editOrAddAddressFragment.countryList.isEmpty()) {
                // One empty list is enough to trigger loading; the picker is opened directly only
                // when all three levels are filled.
                editOrAddAddressFragment.showLoading();
                AddressHelper.Companion.getInstance().getAllAddressInfo(editOrAddAddressFragment.mActivity, new OnAllAddressInfoLoaded(editOrAddAddressFragment), new OnAllAddressInfoError(editOrAddAddressFragment));
                return;
            }
            editOrAddAddressFragment.showRegionPicker(editOrAddAddressFragment.provinceList, editOrAddAddressFragment.cityList, editOrAddAddressFragment.countryList);
        } else {
            // save the address
            String provinceId = editOrAddAddressFragment.provinceId;
            // These are the ids EditAddressOptionsSelectListener stores on the fragment when a
            // region is picked.
            String cityId = editOrAddAddressFragment.cityId;
            String countryId = editOrAddAddressFragment.countryId;
            View view3 = editOrAddAddressFragment.getView();
            if (view3 != null) {
                view2 = view3.findViewById(R.id.et_address_detail);
            }
            String addressDetail = ((EditText) view2).getText().toString();
            RequestParam requestParam = new RequestParam();
            requestParam.put("address_province_id", provinceId);
            requestParam.put("address_city_id", cityId);
            requestParam.put("address_country_id", countryId);
            requestParam.put("address_detail", addressDetail);
            // area_type is always sent as the fixed string "2".
            requestParam.put("area_type", "2");
            autodispose2.FlowableSubscribeProxy observable = ApiClient.getAreaApi().saveAddress(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(editOrAddAddressFragment));
            // The host activity is fetched at click time and passed to the observer together with
            // the fragment.
            FragmentActivity activity = editOrAddAddressFragment.getActivity();
            observable.subscribe(new EditAddressSaveObserver(editOrAddAddressFragment, activity));
        }
    }
}
