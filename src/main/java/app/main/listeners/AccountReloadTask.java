/*
 * Runnable whose run reloads the account fragment's data through loadData, the same effect as
 * AccountDelayedReload.
 */
package app.main.listeners;

import com.sydenex.worker.view.main.AccountFragment;

/**
 * <p>重新加载数据</p>
 *
 */
public final class AccountReloadTask implements Runnable {

    public final AccountFragment fragment;

    public AccountReloadTask(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadData();
    }

}
