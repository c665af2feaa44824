/*
 * Application class that publishes itself through two static fields and installs CrashHandler as
 * the default uncaught-exception handler. When privacy consent is already stored, it posts
 * PendingInitTask to the main thread. initDeferred runs ApplicationInitTask synchronously whenever
 * it is invoked.
 */
package com.sydenex.worker;

import android.os.Handler;
import android.os.Looper;

import com.sydenex.BaseApplication;
import com.sydenex.worker.view.main.model.CityModel;

import app.crash.ApplicationInitTask;
import app.crash.CrashHandler;
import app.crash.PendingInitTask;
import app.util.DensityUtilKtKt;
import app.util.AccountUtils;

/**
 * The worker app: installs the crash handler and, once the user has agreed to the privacy policy,
 * runs the deferred start work.
 */
public class MainApplication extends BaseApplication {

    public static MainApplication instance;
    public static BaseApplication app;

    /** The city that the user picked; null means the default city. */
    public CityModel selectedCity;
    /** The name of the last APK that the version check downloads. */
    public String apkFileName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        DensityUtilKtKt.setAppContext(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Only a stored Boolean.TRUE counts, and the posted task runs after onCreate has returned.
        if (Boolean.TRUE.equals(AccountUtils.getValue("worker_agree_privacy_agreement", Boolean.FALSE))) {
            new Handler(Looper.getMainLooper()).post(PendingInitTask.INSTANCE);
        }
    }

    @Override
    public void initDeferred() {
        new ApplicationInitTask(this).run();
    }

    /** Called by the crash handler after the crash log is written. */
    public void onCrash() {
        finishActivities();
    }
}
