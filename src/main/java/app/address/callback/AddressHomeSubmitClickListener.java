/*
 * Forwards a click on the submit button of the home region picker's layout to
 * AddressHomeFragment.regionPicker, which receives the view tagged "submit". If the picker is
 * null, the click is dropped.
 */
package app.address.callback;

import android.view.View;

import com.sydenex.worker.view.address.fragment.AddressHomeFragment;
import com.sydenex.worker.view.address.model.RegionBean;

public final class AddressHomeSubmitClickListener implements View.OnClickListener {
    public final AddressHomeFragment fragment;

    public AddressHomeSubmitClickListener(AddressHomeFragment addressHomeFragment) {
        this.fragment = addressHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        AddressHomeFragment addressHomeFragment = this.fragment;
        // regionPicker is read at click time, so the listener follows whatever picker the fragment
        // currently holds.
        com.bigkoo.pickerview.view.OptionsPickerView<RegionBean> picker = addressHomeFragment.regionPicker;
        if (picker != null) {
            picker.onClick(view);
        }
    }
}
