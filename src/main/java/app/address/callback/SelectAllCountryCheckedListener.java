/*
 * Passes the select-all checkbox's new state to AddressHomeFragment.selectAllCountries. It does
 * nothing while the fragment's isUpdatingCheckAll flag is set, so the box being set from code
 * during such an update does not run the selection again.
 */
package app.address.callback;

import android.widget.CompoundButton;

import com.sydenex.worker.view.address.fragment.AddressHomeFragment;

public final class SelectAllCountryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AddressHomeFragment fragment;

    public SelectAllCountryCheckedListener(AddressHomeFragment addressHomeFragment) {
        this.fragment = addressHomeFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AddressHomeFragment addressHomeFragment = this.fragment;
        if (!addressHomeFragment.isUpdatingCheckAll) {
            addressHomeFragment.selectAllCountries(isChecked);
        }
    }
}
