/*
 * Forwards a click on the submit button of the edit screen's region picker to
 * EditOrAddAddressFragment.regionPicker, passing the view tagged "submit". If no picker is set,
 * the click is ignored.
 */
package app.address.callback;

import android.view.View;

import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;
import com.sydenex.worker.view.address.model.RegionBean;

public final class EditAddressSubmitClickListener implements View.OnClickListener {
    public final EditOrAddAddressFragment fragment;

    public EditAddressSubmitClickListener(EditOrAddAddressFragment editOrAddAddressFragment) {
        this.fragment = editOrAddAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        EditOrAddAddressFragment editOrAddAddressFragment = this.fragment;
        // regionPicker is read when the click happens, not when the listener is built.
        com.bigkoo.pickerview.view.OptionsPickerView<RegionBean> picker = editOrAddAddressFragment.regionPicker;
        if (picker != null) {
            picker.onClick(view);
        }
    }
}
