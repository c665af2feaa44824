/*
 * Moves the sign-in list to its next page when the list asks for more items.
 */
package app.order.listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sydenex.worker.view.order.activity.SignInListActivity;

import app.network.NetworkChecker;

public final class SignInListLoadMoreListener implements OnLoadMoreListener {
    public final SignInListActivity activity;

    @Override
    public final void onLoadMore() {
        // Returns while a load is already running or the device is offline, so the page number
        // only advances when a new request is made.
        if (activity.loading || !NetworkChecker.checkConnected(activity, true)) {
            return;
        }
        activity.page++;
        activity.loadSignInList();
    }

    public SignInListLoadMoreListener(SignInListActivity activity) {
        this.activity = activity;
    }
}
