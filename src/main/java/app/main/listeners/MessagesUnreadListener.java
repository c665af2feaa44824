/*
 * Receives unread-count changes from the qiyukf unicorn client and only when the count differs
 * from the fragment's stored value, stores it, resets to page 1 and reloads. A repeated count
 * therefore triggers no reload.
 */
package app.main.listeners;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sydenex.worker.view.main.MessagesFragment;

/**
 * <p>未读消息数量监听类</p>
 *
 */
public final class MessagesUnreadListener implements UnreadCountChangeListener {

    public final MessagesFragment fragment;

    public MessagesUnreadListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUnreadCountChange(int count) {
        if (fragment.unreadCount != count) {
            fragment.unreadCount = count;
            fragment.pageIndex = 1;
            fragment.loadData(18);
        }
    }

}
