/*
 * Forwards a click on the cancel button of the edit screen's region picker to
 * EditOrAddAddressFragment.regionPicker, passing the view tagged "cancel". If no picker is set,
 * the click is ignored.
 */
package app.address.callback;

import android.view.View;

import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;
import com.sydenex.worker.view.address.model.RegionBean;

public final class EditAddressCancelClickListener implements View.OnClickListener {
    public final EditOrAddAddressFragment fragment;

    public EditAddressCancelClickListener(EditOrAddAddressFragment editOrAddAddressFragment) {
        this.fragment = editOrAddAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        EditOrAddAddressFragment editOrAddAddressFragment = this.fragment;
        // regionPicker is read at click time, so a picker set after this listener was created is
        // still used.
        com.bigkoo.pickerview.view.OptionsPickerView<RegionBean> picker = editOrAddAddressFragment.regionPicker;
        if (picker != null) {
            picker.onClick(view);
        }
    }
}
