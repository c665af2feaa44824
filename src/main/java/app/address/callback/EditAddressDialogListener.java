/*
 * Sets up the custom layout of the edit screen's region picker. It tags btnSubmit as "submit" and
 * btnCancel as "cancel", and gives each a listener that passes the click to
 * EditOrAddAddressFragment.regionPicker. Because both listeners forward the same call, the tag is
 * what tells the picker which button was used. Either button is skipped when view is null or the
 * button is not found.
 */
package app.address.callback;

import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment;

public final class EditAddressDialogListener implements com.bigkoo.pickerview.listener.CustomListener {
    public final EditOrAddAddressFragment fragment;

    public EditAddressDialogListener(EditOrAddAddressFragment editOrAddAddressFragment) {
        this.fragment = editOrAddAddressFragment;
    }

    @Override
    public final void customLayout(View view) {
        EditOrAddAddressFragment editOrAddAddressFragment = this.fragment;
        // submit and cancel buttons of the custom picker layout
        View cancelView = null;
        View submitView = view == null ? null : view.findViewById(R.id.btnSubmit);
        if (submitView != null) {
            submitView.setTag("submit");
        }
        if (!(view == null || (cancelView = view.findViewById(R.id.btnCancel)) == null)) {
            cancelView.setTag("cancel");
        }
        if (submitView != null) {
            submitView.setOnClickListener(new EditAddressSubmitClickListener(editOrAddAddressFragment));
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new EditAddressCancelClickListener(editOrAddAddressFragment));
        }
    }
}
