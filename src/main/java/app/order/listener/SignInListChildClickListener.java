/*
 * Handles taps on the like and comment controls inside a sign-in list row. A like tap flips the
 * row's like flag and count locally, redraws the row, then sends the new state to the server; a
 * comment tap opens a reply dialog for that record. Other child views are ignored, and a missing
 * adapter raises an uninitialized-property error.
 */
package app.order.listener;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.order.activity.SignInListActivity;
import com.sydenex.worker.view.order.adapter.SignInListAdapter;
import com.sydenex.worker.view.order.dialog.CommentReplyDialog;
import com.sydenex.worker.view.order.model.SignInListModel;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SignInListChildClickListener implements OnItemChildClickListener {
    public final SignInListActivity activity;

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        boolean liked;
        BaseQuickAdapter<?, ?> base = activity.getAdapter();
        if (base == null) {
            // A null adapter means the activity's adapter property was never set, reported the way
            // Kotlin reports reading an uninitialized late-init property.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        SignInListModel item = (SignInListModel) base.getItem(position);
        if (item != null) {
            int id = view.getId();
            if (id == R.id.tv_praise_items) {
                // The like flag is an int where 1 means liked; any other value counts as not
                // liked, so a tap then sets it to 1.
                if (item.isLike() == 1) {
                    liked = true;
                } else {
                    liked = false;
                }
                item.setLike(!liked ? 1 : 0);
                // Example: a liked row with 5 likes becomes unliked with 4, and an unliked row
                // with 5 likes becomes liked with 6.
                item.setLikeNum(liked ? item.getLikeNum() - 1 : item.getLikeNum() + 1);
                SignInListAdapter notifyAdapter = activity.getAdapter();
                if (notifyAdapter != null) {
                    // The header count is added so the redraw targets the data row itself when
                    // header views sit above the list.
                    notifyAdapter.notifyItemChanged(notifyAdapter.getHeaderLayoutCount() + position);
                    String recordId = item.getId();
                    int likeStatus = item.isLike();
                    RequestParam param = new RequestParam();
                    // The request carries the record id and the already updated flag, so the
                    // screen shows the change before the server answers.
                    param.put("record_id", recordId);
                    param.put("type", likeStatus);
                    // Runs on the IO scheduler, delivers on the main thread and is bound to the
                    // activity lifecycle; ToggleLikeCallback gets the result.
                    ApiClient.getOrderApi().toggleLike(param.createRequestBody()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity))
                            .subscribe(new ToggleLikeCallback(activity));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else if (id == R.id.tv_comment_items) {
                Context context = activity;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                CommentReplyDialog.Builder builder = new CommentReplyDialog.Builder(context, supportFragmentManager,
                        CommentReplyDialog.class);
                builder.setRecordId(item.getId());
                builder.setPosition(position);
                builder.show();
            }
        }
    }

    public SignInListChildClickListener(SignInListActivity activity) {
        this.activity = activity;
    }
}
