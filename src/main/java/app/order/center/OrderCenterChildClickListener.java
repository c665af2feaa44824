/*
 * Toggles the goods section of an order center row when one of its two toggle views is tapped. It
 * sets the row model's expand flag and redraws only that row through the fragment's adapter.
 */
package app.order.center;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sydenex.worker.R;
import com.sydenex.worker.view.order.fragment.OrderCenterFragment;
import com.sydenex.worker.view.order.model.OrderCenterListModel;

import java.util.Collection;

public final class OrderCenterChildClickListener implements OnItemChildClickListener {
    public final OrderCenterFragment fragment;

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
        OrderCenterListModel item = fragment.adapter.getItem(position);
        // A position that has no item, such as a stale index, is ignored.
        if (item != null) {
            int id = view.getId();
            if (id == R.id.tv_unExpand_goods_info) {
                item.setExpand(false);
                fragment.adapter.notifyItemChanged(position);
            } else if (id == R.id.tv_expand_goods_info) {
                item.setExpand(true);
                Collection<?> goods = item.getOrderGoods();
                // Expanding always sets the flag, but the row is redrawn only when there are goods
                // to show. With a null or empty list, the flag changes and the row is not redrawn.
                if (!(goods == null || goods.isEmpty())) {
                    fragment.adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public OrderCenterChildClickListener(OrderCenterFragment fragment) {
        this.fragment = fragment;
    }
}
