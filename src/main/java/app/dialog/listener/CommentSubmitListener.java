/*
 * Handles the reply dialog's two buttons: the close icon dismisses the dialog, and the reply
 * button sends the typed text as a reply to the dialog's record. The request runs on the IO
 * scheduler and delivers on the main thread. It is bound to the activity's lifecycle and passes
 * its outcome to a CommentReplyCallback built from the same dialog, record id and activity.
 */
package app.dialog.listener;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.order.dialog.CommentReplyDialog;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CommentSubmitListener implements View.OnClickListener {
    public final CommentReplyDialog commentDialog;

    @Override
    public final void onClick(View v) {
        CommentReplyDialog dialog = this.commentDialog;
        Integer it;
        // A null view yields a null id, which matches neither button, so the click does nothing.
        if (v == null) {
            it = null;
        } else {
            it = v.getId();
        }
        if (it == null || it.intValue() != R.id.iv_close) {
            if (it != null && it.intValue() == R.id.tv_reply) {
                View rootView = dialog.getView();
                View commentView = rootView == null ? null : rootView.findViewById(R.id.et_comment);
                String replyContent = ((EditText) commentView).getText().toString();
                // Only an empty field is rejected here; text made only of spaces has a nonzero
                // length and is sent.
                if (!(replyContent.length() > 0)) {
                    return;
                }
                String recordId = dialog.recordId;
                RequestParam param = new RequestParam();
                param.put("record_id", recordId);
                param.put("content", replyContent);
                // The activity is read once, so the lifecycle binding and the callback share the
                // same instance.
                FragmentActivity activity = dialog.getActivity();
                ApiClient.getOrderApi().replyComment(param.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity))
                        .subscribe(new CommentReplyCallback(dialog, recordId, activity));
            }
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    public CommentSubmitListener(CommentReplyDialog commentDialog) {
        this.commentDialog = commentDialog;
    }
}
