/*
 * Reports a country checkbox change from AddressDestCountryAdapter to the adapter's
 * onItemCheckListener, passing the new checked state and the item's name id. Changes made while
 * the adapter's isBinding flag is set are not reported, so setting a box's state during row
 * binding never reaches the listener. A null listener also drops the change.
 */
package app.address.picker;

import android.widget.CompoundButton;

import com.sydenex.worker.view.address.adapter.AddressDestCountryAdapter;
import com.sydenex.worker.view.address.model.RegionBean;

import kotlin.jvm.functions.Function2;

public final class AddressCountryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AddressDestCountryAdapter adapter;
    /**
     * The row's bean is kept so the reported id belongs to the row this listener was created for.
     */
    public final RegionBean item;

    public AddressCountryCheckedListener(AddressDestCountryAdapter addressDestCountryAdapter, RegionBean regionBean) {
        this.adapter = addressDestCountryAdapter;
        this.item = regionBean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AddressDestCountryAdapter addressDestCountryAdapter = this.adapter;
        RegionBean regionBean = this.item;
        if (!addressDestCountryAdapter.isBinding) {
            Function2 listener = addressDestCountryAdapter.onItemCheckListener;
            if (listener != null) {
                listener.invoke(Boolean.valueOf(isChecked), regionBean.getNameId());
            }
        }
    }
}
