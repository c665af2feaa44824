/*
 * Runnable whose run asks the home fragment to reload its data through loadData and does nothing
 * else.
 */
package app.main.listeners;

import com.sydenex.worker.view.main.HomeFragment;

/**
 * <p>重新加载数据</p>
 *
 */
public final class HomeDelayedRefresh implements Runnable {

    public final HomeFragment fragment;

    public HomeDelayedRefresh(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadData();
    }

}
