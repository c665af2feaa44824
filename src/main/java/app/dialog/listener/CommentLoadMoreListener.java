/*
 * Advances the reply dialog's comment paging when the list asks for more. A load already in flight
 * is ignored, and the page counter moves only when the network check passes.
 */
package app.dialog.listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sydenex.worker.view.order.dialog.CommentReplyDialog;

import app.network.NetworkChecker;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
    public final CommentReplyDialog dialog;

    @Override
    public final void onLoadMore() {
        if (dialog.isLoading) {
            return;
        }
        if (NetworkChecker.checkConnected(dialog.getContext(), true)) {
            // The page is bumped before loadComments runs, so that call fetches the next page.
            dialog.page++;
            dialog.loadComments();
        }
    }

    public CommentLoadMoreListener(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }
}
