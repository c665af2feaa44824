/*
 * Forwards a tap on one picture to the adapter's optional picture-click callback. It passes the
 * tapped view, the item's current index in the adapter data and the whole data list.
 */
package app.order.pic;

import android.view.View;

import com.sydenex.worker.view.order.adapter.PicAdapter;
import com.sydenex.worker.view.order.model.ShowPicModel;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class PicItemClickListener implements View.OnClickListener {
    public final PicAdapter adapter;
    public final ShowPicModel item;

    @Override
    public final void onClick(View it) {
        Function3<? super View, ? super Integer, ? super List<ShowPicModel>, ?> listener = adapter.onPicClickListener;
        if (listener != null) {
            // The index is found at click time, so it follows later moves. indexOf gives -1 if the
            // item has left the list, and equal items resolve to the first match.
            listener.invoke(it, Integer.valueOf(adapter.getData().indexOf(item)), adapter.getData());
        }
    }

    public PicItemClickListener(PicAdapter adapter, ShowPicModel item) {
        this.adapter = adapter;
        this.item = item;
    }
}
