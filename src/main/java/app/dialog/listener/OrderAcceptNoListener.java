/*
 * Handles the order-accept dialog's negative button. It dismisses the dialog first and then, if
 * the dialog holds a callback, reports false to it; with no callback the click only closes the
 * dialog.
 */
package app.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.order.dialog.OrderAcceptDialog;

import kotlin.jvm.functions.Function1;

public final class OrderAcceptNoListener implements View.OnClickListener {
    public final OrderAcceptDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismissAllowingStateLoss();
        Function1<? super Boolean, ?> callback = dialog.callback;
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

    public OrderAcceptNoListener(OrderAcceptDialog dialog) {
        this.dialog = dialog;
    }
}
