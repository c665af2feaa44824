/*
 * Drives the sign-in list page of one order. The test seeds the shared store with eleven sign-ins
 * from another user, and eleven comments on the last of them. It checks paging, a failed page with
 * its retry, liking, and the comment dialog's paging and reply. The page's items are the same
 * model objects its rows show, so the test reads the like and comment counts from them.
 */
package com.sydenex.worker.view.order.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.order.dialog.CommentReplyDialog;
import com.sydenex.worker.view.order.model.SignInListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pagesLikesAndCommentsOnASignIn() {
        logIn("13800000000");
        Store store = server.server.store;
        Store.Order live = new ArrayList<>(store.orders.values()).get(0);
        Store.SignIn newest = null;
        // Eleven sign-ins are one more than a first page of ten. The last one created is kept as
        // the newest.
        for (int i = 0; i < 11; i++) {
            newest = new Store.SignIn();
            newest.id = store.nextId();
            newest.order_id = live.id;
            newest.user_id = store.userByPhone("13900000000").user_id;
            newest.content = "签到 " + i;
            newest.submit_time = Store.now();
            store.signIns.put(newest.id, newest);
        }
        // Eleven comments on the newest sign-in make the comment dialog need a second page as
        // well.
        for (int i = 0; i < 11; i++) {
            Store.Comment comment = new Store.Comment();
            comment.id = store.nextId();
            comment.record_id = newest.id;
            comment.user_id = newest.user_id;
            comment.content = "评论 " + i;
            comment.add_time = Store.now();
            newest.comments.add(comment);
        }
        // the detail's sign-in list menu builds this intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInListActivity.class)
                .putExtra("order_id", live.id).putExtra("order_address", live.worker_address);
        SignInListActivity activity = Robolectric.buildActivity(SignInListActivity.class, intent).setup().get();
        // The first page holds ten items.
        assertTrue(idleUntil(() -> activity.getItems().size() == 10));
        // the header's address lines show with no collapsing title drawn over them
        assertFalse(((CollapsingToolbarLayout) activity.findViewById(R.id.csl_top).getParent()).isTitleEnabled());
        // reaching the end of the list asks for the second page; a failed answer offers the
        // retry, which asks for that page again
        Store.SignIn broken = new Store.SignIn();
        broken.id = store.nextId();
        // A sign-in with no order id makes the next page request fail. It is removed again before
        // the retry.
        store.signIns.put(broken.id, broken); // no order id: the list call fails
        RecyclerView list = activity.findViewById(R.id.rv_sign_list);
        assertTrue(idleUntil(() -> laidOut(list) != null
                && activity.getAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail));
        store.signIns.remove(broken.id);
        // The last row is the load-more footer. Clicking it in the failed state asks for the same
        // page again.
        row(list, list.getAdapter().getItemCount() - 1).performClick();
        // There are twelve items after both pages, one more than the eleven added here. The newest
        // is first.
        assertTrue(idleUntil(() -> laidOut(list) != null && activity.getItems().size() == 12));
        SignInListModel first = activity.getItems().get(0);
        assertEquals(newest.id, first.getId());

        // like: the count shows at once and the server keeps it
        row(list, 1).findViewById(R.id.tv_praise_items).performClick();
        // The model's count rises at once, before the server answers.
        assertEquals(1, first.getLikeNum());
        assertTrue(idleUntil(() -> text(row(list, 1), R.id.tv_praise_items).equals("1")));
        String me = store.userByPhone("13800000000").user_id;
        Store.SignIn record = newest;
        // The server's record keeps the like under the logged-in user's id.
        assertTrue(idleUntil(() -> record.likes.contains(me)));

        // comments: the dialog pages, replies and counts the reply on the row
        row(list, 1).findViewById(R.id.tv_comment_items).performClick();
        CommentReplyDialog dialog = OrderListActivityTest.dialog(activity, CommentReplyDialog.class);
        // The dialog's first page holds ten of the eleven comments. Laying out its list loads the
        // eleventh.
        assertTrue(idleUntil(() -> dialog.adapter.getData().size() == 10));
        RecyclerView comments = dialog.requireView().findViewById(R.id.rv_comment);
        assertTrue(idleUntil(() -> laidOut(comments) != null && dialog.adapter.getData().size() == 11));
        dialog.requireView().findViewById(R.id.tv_reply).performClick(); // empty: nothing sent
        EditText input = dialog.requireView().findViewById(R.id.et_comment);
        input.setText("做得很好");
        dialog.requireView().findViewById(R.id.tv_reply).performClick();
        // After a reply, the store holds twelve comments. The dialog shows a fresh first page of
        // ten.
        assertTrue(idleUntil(() -> record.comments.size() == 12 && dialog.adapter.getData().size() == 10));
        assertEquals("做得很好", record.comments.get(11).content);
        assertEquals("评论成功！", latestToast());
        // The input is cleared after the reply, and the row's model counts all twelve comments.
        assertEquals("", input.getText().toString());
        assertEquals(12, first.getCommentNum());
        dialog.requireView().findViewById(R.id.iv_close).performClick();
        assertTrue(idleUntil(() -> shown(activity, CommentReplyDialog.class) == null));
    }
}
