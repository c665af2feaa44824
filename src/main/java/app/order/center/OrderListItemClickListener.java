/*
 * Opens the order detail screen for the tapped row of the order list. The row is looked up through
 * the fragment's adapter, not the adapter passed in, and an empty position result does nothing.
 */
package app.order.center;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydenex.worker.view.order.activity.OrderDetailActivity;
import com.sydenex.worker.view.order.fragment.OrderListFragment;
import com.sydenex.worker.view.order.model.OrderListModel;

public final class OrderListItemClickListener implements OnItemClickListener {
    public final OrderListFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrderListModel item = fragment.adapter.getItem(position);
        if (item != null) {
            String id = item.getId();
            // A missing id is passed as an empty string, so the detail screen still starts but
            // never receives a null id.
            if (id == null) id = "";
            OrderDetailActivity.start(fragment.getActivity(), id);
        }
    }

    public OrderListItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }
}
