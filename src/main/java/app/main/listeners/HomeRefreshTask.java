/*
 * Runnable whose run reloads the home fragment's data through loadData, the same effect as
 * HomeDelayedRefresh.
 */
package app.main.listeners;

import com.sydenex.worker.view.main.HomeFragment;

/**
 * <p>重新加载数据</p>
 *
 */
public final class HomeRefreshTask implements Runnable {

    public final HomeFragment fragment;

    public HomeRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadData();
    }

}
