/*
 * Handles swipe-to-refresh on the account fragment by turning on the refresh spinner and then
 * reloading both user info and page data.
 */
package app.main.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.worker.R;
import com.sydenex.worker.view.main.AccountFragment;

/**
 * <p>下拉刷新监听器</p>
 *
 */
public final class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AccountFragment fragment;

    public AccountRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        View view = fragment.getView();
        // getView is null before the fragment's view exists or after it is destroyed; in that case
        // only the two loads run.
        SwipeRefreshLayout layout = view == null ? null : view.findViewById(R.id.swipeRefreshLayout);
        if (layout != null) {
            layout.setRefreshing(true);
        }
        fragment.loadUserInfo();
        fragment.loadData();
    }

}
