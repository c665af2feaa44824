/*
 * On click, sets the fragment's unread count to 0 and its page index to 1 directly on its fields,
 * then calls loadData(18) to reload the message list.
 */
package app.main.listeners;

import android.view.View;

import com.sydenex.worker.view.main.MessagesFragment;

/**
 * <p>清空未读数量并重新加载</p>
 *
 */
public final class MessagesReadClickListener implements View.OnClickListener {

    public final MessagesFragment fragment;

    public MessagesReadClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.unreadCount = 0;
        fragment.pageIndex = 1;
        fragment.loadData(18);
    }

}
