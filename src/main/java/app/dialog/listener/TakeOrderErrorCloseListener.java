/*
 * Dismisses the TakeOrderWithDateErrorDialog on click. It uses the state-loss-tolerant dismissal,
 * so it does not throw after the host has saved its state.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.TakeOrderWithDateErrorDialog;

public final class TakeOrderErrorCloseListener implements View.OnClickListener {
    public final TakeOrderWithDateErrorDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
    }

    public TakeOrderErrorCloseListener(TakeOrderWithDateErrorDialog dialog) {
        this.dialog = dialog;
    }
}
