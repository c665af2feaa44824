/*
 * On swipe-to-refresh, turns on the wallet fragment's refresh spinner when its view is available,
 * then reloads wallet data; only loadWalletData runs, not a user-info load.
 */
package app.main.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.worker.R;
import com.sydenex.worker.view.main.WalletFragment;

/**
 * <p>下拉刷新</p>
 *
 */
public final class WalletRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WalletFragment fragment;

    public WalletRefreshListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        View view = fragment.getView();
        // A null fragment view skips the spinner, but the reload still runs.
        SwipeRefreshLayout layout = view == null ? null : view.findViewById(R.id.swipeRefreshLayout);
        if (layout != null) {
            layout.setRefreshing(true);
        }
        fragment.loadWalletData();
    }

}
