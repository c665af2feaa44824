/*
 * Closes the customer service dialog on click. It uses dismissAllowingStateLoss, which still
 * dismisses after the host has saved its state instead of throwing.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.CustomerServiceDialog;

public final class CustomerServiceCloseListener implements View.OnClickListener {
    public final CustomerServiceDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
    }

    public CustomerServiceCloseListener(CustomerServiceDialog dialog) {
        this.dialog = dialog;
    }
}
