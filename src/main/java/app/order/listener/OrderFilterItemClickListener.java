/*
 * Toggles the checked state of a tapped filter entry in the order center, redraws only that row,
 * then asks the activity to refresh using the changed filters.
 */
package app.order.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydenex.worker.view.order.activity.OrderCenterActivity;
import com.sydenex.worker.view.order.model.OrderFilterModel;

public final class OrderFilterItemClickListener implements OnItemClickListener {
    public final OrderCenterActivity activity;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrderFilterModel item = null;
        BaseQuickAdapter<?, ?> base = activity.getFilterAdapter();
        if (base != null) {
            item = (OrderFilterModel) base.getItem(position);
        }
        // A null adapter or an empty slot leaves item null, so nothing is toggled and no refresh
        // happens.
        if (item != null) {
            item.setChecked(!item.isChecked());
            BaseQuickAdapter<?, ?> base2 = activity.getFilterAdapter();
            if (base2 != null) {
                base2.notifyItemChanged(position);
            }
            activity.onRefresh();
        }
    }

    public OrderFilterItemClickListener(OrderCenterActivity activity) {
        this.activity = activity;
    }
}
