/*
 * Click handler that dismisses the customer service dialog. State loss is allowed, so the
 * dismissal does not throw once the host's instance state is saved.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.CustomerServiceDialog;

public final class CustomerServiceDismissListener implements View.OnClickListener {
    public final CustomerServiceDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
    }

    public CustomerServiceDismissListener(CustomerServiceDialog dialog) {
        this.dialog = dialog;
    }
}
