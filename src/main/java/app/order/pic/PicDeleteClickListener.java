/*
 * A per-picture click handler holding the adapter and its picture. On click it forwards the
 * clicked view, the picture's index and the adapter's whole data list to the adapter's listener.
 */
package app.order.pic;

import android.view.View;

import com.sydenex.worker.view.order.adapter.PicAdapter;
import com.sydenex.worker.view.order.model.ShowPicModel;

import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * Passes a delete click to the adapter's listener with the picture's position and the full list.
 * With no listener set, nothing happens.
 */
public final class PicDeleteClickListener implements View.OnClickListener {
    public final PicAdapter adapter;
    public final ShowPicModel item;

    @Override
    public final void onClick(View it) {
        // The listener is read at click time, so one set after binding is still used. If the item
        // is no longer in the data, indexOf gives -1 and that value is passed on.
        Function3<? super View, ? super Integer, ? super List<ShowPicModel>, ?> listener = adapter.onPicClickListener;
        if (listener != null) {
            // indexOf runs on each click rather than at bind time, so a moved item reports its
            // current position.
            listener.invoke(it, Integer.valueOf(adapter.getData().indexOf(item)), adapter.getData());
        }
    }

    public PicDeleteClickListener(PicAdapter adapter, ShowPicModel item) {
        this.adapter = adapter;
        this.item = item;
    }
}
