/*
 * Opens the messages service activity through the fragment for any tapped item; the adapter, view
 * and position are ignored, so every row leads to the same screen.
 */
package app.main.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydenex.worker.view.main.MessagesFragment;
import com.sydenex.worker.view.messages.activity.MessagesServiceActivity;

/**
 * <p>列表项点击监听类</p>
 *
 */
public final class MessagesItemClickListener implements OnItemClickListener {

    public final MessagesFragment fragment;

    public MessagesItemClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        fragment.openActivity(MessagesServiceActivity.class);
    }

}
