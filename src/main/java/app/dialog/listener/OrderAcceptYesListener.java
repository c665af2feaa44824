/*
 * Handles the order-accept dialog's positive button. It dismisses the dialog first and then, if
 * the dialog holds a callback, reports true to it; with no callback the click only closes the
 * dialog.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.OrderAcceptDialog;

import kotlin.jvm.functions.Function1;

public final class OrderAcceptYesListener implements View.OnClickListener {
    public final OrderAcceptDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
        Function1<? super Boolean, ?> callback = dialog.callback;
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }

    public OrderAcceptYesListener(OrderAcceptDialog dialog) {
        this.dialog = dialog;
    }
}
