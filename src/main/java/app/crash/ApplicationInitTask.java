/*
 * Runnable that, when run, passes the application context of the held MainApplication to
 * PushInitializer.init; it keeps no other state.
 */
package app.crash;

import app.push.PushInitializer;

import com.sydenex.worker.MainApplication;

public final class ApplicationInitTask implements Runnable {

    public final MainApplication application;

    public ApplicationInitTask(MainApplication application) {
        this.application = application;
    }

    @Override public final void run() {
        PushInitializer.init(application.getApplicationContext());
    }
}
