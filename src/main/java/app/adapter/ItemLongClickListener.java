/*
 * Passes a long press on a whole list row to the adapter's item long-click handling. The adapter's
 * answer decides whether the event is consumed.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydenex.adapter.ZBaseMultiItemQuickAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final ZBaseMultiItemQuickAdapter adapter;

    public ItemLongClickListener(BaseViewHolder viewHolder, ZBaseMultiItemQuickAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View it) {
        BaseViewHolder holder = viewHolder;
        ZBaseMultiItemQuickAdapter quickAdapter = adapter;
        int position;
        // With no bound position, false lets the view fall back to its default handling.
        if ((position = holder.getAdapterPosition()) == -1) {
            return false;
        } else {
            // With three header rows, adapter position 3 becomes data index 0.
            position -= quickAdapter.getHeaderLayoutCount();
            return quickAdapter.setOnItemLongClick(it, position);
        }
    }
}
