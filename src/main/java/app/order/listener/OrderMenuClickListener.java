/*
 * Forwards a view click to the activity's options-menu handler with a fixed menu item, so a custom
 * action view behaves like selecting that item from the menu.
 */
package app.order.listener;

import android.view.MenuItem;
import android.view.View;

import com.sydenex.worker.view.order.activity.OrderCenterActivity;

public final class OrderMenuClickListener implements View.OnClickListener {
    public final OrderCenterActivity activity;
    public final MenuItem menuItem;

    @Override
    public final void onClick(View v) {
        activity.onOptionsItemSelected(menuItem);
    }

    public OrderMenuClickListener(OrderCenterActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }
}
