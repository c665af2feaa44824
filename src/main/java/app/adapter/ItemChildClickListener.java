/*
 * Forwards a click on a child view inside a list row to the adapter's child-click handling. It
 * converts the holder's adapter position into a data index that leaves out header rows.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydenex.adapter.ZBaseMultiItemQuickAdapter;

public final class ItemChildClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final ZBaseMultiItemQuickAdapter adapter;

    public ItemChildClickListener(BaseViewHolder viewHolder, ZBaseMultiItemQuickAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        BaseViewHolder holder = viewHolder;
        ZBaseMultiItemQuickAdapter quickAdapter = adapter;
        int position;
        // -1 means the holder is not bound to a row at the moment, for example while it is being
        // removed, so the click is ignored.
        if ((position = holder.getAdapterPosition()) != -1) {
            // With two header rows, adapter position 5 becomes data index 3.
            position -= quickAdapter.getHeaderLayoutCount();
            quickAdapter.setOnItemChildClick(it, position);
        }

    }
}
