// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: only
// the members the app calls. It keeps the conversation in memory: the last message and the unread
// count that the registered listeners hear of.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();
    private static IMMessage lastMessage;
    private static int unreadCount;
    static YSFOptions options;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions,
                               UnicornImageLoader imageLoader) {
        // context, appKey and the image loader are ignored and the result is always true, whereas
        // the library sets up its service with them.
        options = ysfOptions;
        return true;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public static IMMessage queryLastMessage() {
        return lastMessage;
    }

    public static Fragment newServiceFragment(String title, ConsultSource source, ViewGroup container) {
        // source and container are ignored, and no consultation with a service is opened.
        return ServiceMessageFragment.create(title);
    }

    /** A message of the conversation; the chat screen of this stand-in records what is sent. */
    static void onMessage(final String content, boolean incoming) {
        final long time = System.currentTimeMillis();
        lastMessage = new IMMessage() {
            @Override
            public String getContent() {
                return content;
            }

            @Override
            public long getTime() {
                return time;
            }
        };
        unreadCount = incoming ? unreadCount + 1 : 0;
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(unreadCount);
        }
    }
}
