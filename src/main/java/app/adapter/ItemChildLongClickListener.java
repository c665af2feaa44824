/*
 * Forwards a long press on a child view inside a list row to the adapter's child long-click
 * handling. It reports whether the event was consumed and shifts the position past any header
 * rows.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydenex.adapter.ZBaseMultiItemQuickAdapter;

public final class ItemChildLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final ZBaseMultiItemQuickAdapter adapter;

    public ItemChildLongClickListener(BaseViewHolder viewHolder, ZBaseMultiItemQuickAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View it) {
        BaseViewHolder holder = viewHolder;
        ZBaseMultiItemQuickAdapter quickAdapter = adapter;
        int position;
        // An unbound holder returns false, so the press is not consumed and the view can still
        // handle it normally.
        if ((position = holder.getAdapterPosition()) == -1) {
            return false;
        } else {
            // With one header row, adapter position 4 becomes data index 3, and the adapter's
            // result decides whether the press is consumed.
            position -= quickAdapter.getHeaderLayoutCount();
            return quickAdapter.setOnItemChildLongClick(it, position);
        }
    }
}
