package app.order.listener;

import android.view.MenuItem;
import android.view.View;

import com.sydenex.worker.view.order.activity.OrderCenterActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click on a menu item's view to onOptionsItemSelected, so it acts like selecting the
 * item itself.
 */
public final class OrderMenuClickListener implements View.OnClickListener {
    public final OrderCenterActivity activity;
    /**
     * Fixed at construction and must be non-null.
     */
    public final MenuItem menuItem;

    @Override
    public final void onClick(View v) {
        OrderCenterActivity activity = this.activity;
        MenuItem it = this.menuItem;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "$it");
        activity.onOptionsItemSelected(it);
    }

    public OrderMenuClickListener(OrderCenterActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }
}
