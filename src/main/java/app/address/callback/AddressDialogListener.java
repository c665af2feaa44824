/*
 * Sets up the custom layout of the region picker shown by AddressHomeFragment. It tags the submit
 * and cancel buttons and gives each one a listener that forwards the click to the fragment's
 * regionPicker. The two forwarding listeners do the same thing, so the tags are what let the
 * picker tell which button was pressed.
 */
package app.address.callback;

import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.address.fragment.AddressHomeFragment;

public final class AddressDialogListener implements com.bigkoo.pickerview.listener.CustomListener {
    public final AddressHomeFragment fragment;

    public AddressDialogListener(AddressHomeFragment addressHomeFragment) {
        this.fragment = addressHomeFragment;
    }

    @Override
    public final void customLayout(View view) {
        AddressHomeFragment addressHomeFragment = this.fragment;
        // submit and cancel buttons of the custom picker layout
        View cancelView = null;
        View submitView = view == null ? null : view.findViewById(R.id.btnSubmit);
        if (submitView != null) {
            submitView.setTag("submit");
        }
        // The cancel lookup runs only for a non-null view. A null view or a missing btnCancel
        // leaves cancelView null, which skips its tag and listener.
        if (!(view == null || (cancelView = view.findViewById(R.id.btnCancel)) == null)) {
            cancelView.setTag("cancel");
        }
        if (submitView != null) {
            // Each button gets its own listener, which passes the click on to the fragment's
            // regionPicker.
            submitView.setOnClickListener(new AddressHomeSubmitClickListener(addressHomeFragment));
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new AddressHomeCancelClickListener(addressHomeFragment));
        }
    }
}
