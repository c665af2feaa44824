/*
 * Click handler that closes the TakeOrderWithDateErrorDialog. Allowing state loss lets the
 * dismissal go through even after the host's instance state is saved.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.TakeOrderWithDateErrorDialog;

public final class TakeOrderErrorDismissListener implements View.OnClickListener {
    public final TakeOrderWithDateErrorDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
    }

    public TakeOrderErrorDismissListener(TakeOrderWithDateErrorDialog dialog) {
        this.dialog = dialog;
    }
}
