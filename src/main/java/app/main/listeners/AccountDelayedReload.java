/*
 * Runnable whose run asks the account fragment to reload its data through loadData and does
 * nothing else.
 */
package app.main.listeners;

import com.sydenex.worker.view.main.AccountFragment;

/**
 * <p>重新加载数据</p>
 *
 */
public final class AccountDelayedReload implements Runnable {

    public final AccountFragment fragment;

    public AccountDelayedReload(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadData();
    }

}
