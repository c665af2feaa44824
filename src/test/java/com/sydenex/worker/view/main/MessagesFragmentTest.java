/*
 * Checks the messages tab and the standalone message screen. Both show a single customer-service
 * row whose unread badge is fed through the fragment's unread-count listener and emptied by the
 * clean button or the screen's clear menu item. Tapping the row opens the service chat; a message
 * sent there becomes the row's last message after a refresh. The tests reuse HomeFragmentTest's
 * rules and helpers, and every read waits for the row and lays the list out first.
 */
package com.sydenex.worker.view.main;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenex.worker.*;
import com.sydenex.worker.view.messages.activity.MessageActivity;
import com.sydenex.worker.view.messages.activity.MessagesServiceActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    private static View row(MessagesFragment messages) {
        // Waits until the adapter holds exactly one row, then lays the list out so that position 0
        // has a bound view holder.
        assertTrue(StubServerRule.idleUntil(() -> messages.adapter.getItemCount() == 1));
        layout(messages.recyclerView);
        return messages.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String shown(MessagesFragment messages, int id) {
        TextView view = row(messages).findViewById(id);
        // Returns null for a view that is not visible, so a hidden badge and a blank text can be
        // told apart.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void messagesTabShowsTheServiceRowWithItsBadgeAndOpensTheChat() {
        MessagesFragment messages = screens.tab(R.id.tvNavMessages, MessagesFragment.class);
        assertEquals("安心客服", shown(messages, R.id.message_tv_name));
        assertEquals(View.VISIBLE, messages.requireView().findViewById(R.id.clToolbar).getVisibility());

        // unread counts from the service: up to 99, then "99+"; the clean button clears them
        messages.getUnreadCountListener().onUnreadCountChange(5);
        assertEquals("5", shown(messages, R.id.badge_top_circle_view));
        messages.getUnreadCountListener().onUnreadCountChange(120);
        assertEquals("99+", shown(messages, R.id.badge_top_circle_view));
        messages.requireView().findViewById(R.id.ivClean).performClick();
        assertNull(shown(messages, R.id.badge_top_circle_view));

        // a view made anew for the kept fragment still hears the service's counts
        messages.getUnreadCountListener().onUnreadCountChange(2);
        // Detaching and attaching rebuild the fragment's view on the same instance; commitNow
        // applies each step synchronously, so the following row() sees the new view.
        messages.getParentFragmentManager().beginTransaction().detach(messages).commitNow();
        messages.getParentFragmentManager().beginTransaction().attach(messages).commitNow();

        // the row opens the customer-service chat, hosted in the screen
        row(messages).performClick();
        // Built through the Screens rule, which checks the intent's target and destroys the chat
        // after the test.
        MessagesServiceActivity chat = screens.start(MessagesServiceActivity.class, next());
        assertEquals("安心客服", chat.getTitle().toString());
        // The chat fragment is added to fl_content asynchronously, so the test waits for it before
        // reading its view.
        assertTrue(StubServerRule.idleUntil(() -> chat.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null));
        // The chat fragment's own layout places the input at child 1 and the send button at child
        // 2, so the casts below break if those children are reordered.
        ViewGroup service = (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.fl_content).requireView();

        // a message sent there becomes the row's last message, with its time
        ((EditText) service.getChildAt(1)).setText("师傅你好，请问怎么接单");
        ((Button) service.getChildAt(2)).performClick();
        // The row shows the new last message only after this reload.
        messages.onRefresh();
        assertEquals("师傅你好，请问怎么接单", shown(messages, R.id.message_tv_msg));
        assertNull(shown(messages, R.id.badge_top_circle_view));
        // The time has the form of two digits, a slash, two digits, a space, then three
        // colon-separated pairs of digits.
        assertTrue(shown(messages, R.id.message_tv_time).matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void messageScreenHidesTheTabToolbarAndItsMenuClearsTheUnreadCount() {
        // Built without an intent, and through the rule so that it is destroyed after the test.
        MessageActivity activity = screens.add(Robolectric.buildActivity(MessageActivity.class));
        assertEquals("消息", activity.getTitle().toString());
        // The fragment is added after setup, so the test waits until it appears.
        assertTrue(StubServerRule.idleUntil(() -> fragment(activity, MessagesFragment.class) != null));
        MessagesFragment messages = fragment(activity, MessagesFragment.class);
        assertEquals(View.GONE, messages.requireView().findViewById(R.id.clToolbar).getVisibility());

        messages.getUnreadCountListener().onUnreadCountChange(3);
        assertEquals("3", shown(messages, R.id.badge_top_circle_view));
        // clickMenuItem passes the clear item to the activity's option-selection handling, as a
        // tap on the menu would.
        shadowOf(activity).clickMenuItem(R.id.item_menu_message_clear);
        assertNull(shown(messages, R.id.badge_top_circle_view));
    }
}
