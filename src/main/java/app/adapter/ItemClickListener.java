/*
 * Passes a click on a whole list row to the adapter's item-click handling. The position it passes
 * is a data index, which excludes header rows.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydenex.adapter.ZBaseMultiItemQuickAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final ZBaseMultiItemQuickAdapter adapter;

    public ItemClickListener(BaseViewHolder viewHolder, ZBaseMultiItemQuickAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        BaseViewHolder holder = viewHolder;
        ZBaseMultiItemQuickAdapter quickAdapter = adapter;
        int position;
        // A holder that is not bound to a row reports -1, and the click is then dropped.
        if ((position = holder.getAdapterPosition()) != -1) {
            // With one header row, adapter position 3 becomes data index 2.
            position -= quickAdapter.getHeaderLayoutCount();
            quickAdapter.setOnItemClick(it, position);
        }

    }
}
