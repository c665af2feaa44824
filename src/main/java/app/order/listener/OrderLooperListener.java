/*
 * Keeps a reference to the order center activity for a looping text widget's click callback; it
 * defines only its constructor.
 */
package app.order.listener;

import com.sydenex.view.widget.LooperTextView;
import com.sydenex.worker.view.order.activity.OrderCenterActivity;

public final class OrderLooperListener implements LooperTextView.OnTextClickListener {
    public final OrderCenterActivity activity;

    public OrderLooperListener(OrderCenterActivity activity) {
        this.activity = activity;
    }
}
