/*
 * Runnable that triggers the application's deferred initialization, and does nothing if the
 * application instance has not been assigned yet.
 */
package app.crash;

import com.sydenex.BaseApplication;

public final class PendingInitTask implements Runnable {

    public static final PendingInitTask INSTANCE = new PendingInitTask();

    @Override public final void run() {
        BaseApplication app = BaseApplication.instance;
        if (app != null) {
            app.initDeferred();
        }
    }
}
