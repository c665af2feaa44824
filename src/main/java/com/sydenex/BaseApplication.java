/*
 * Application base that publishes itself through static fields and keeps a list of live activities
 * through lifecycle callbacks. It also makes cache folders on demand and derives its network
 * switches from the debuggable flag. exitApp relies on the activity list to finish every activity
 * before killing the process.
 */
package com.sydenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the library: the shared instance and context, the cache folders, the network
 * switches and the exit of the whole app.
 */
public class BaseApplication extends Application {

    /**
     * Both are set in onCreate and stay null until it runs.
     */
    public static BaseApplication instance;
    public static Context context;

    /** The activities that are alive, oldest first; exitApp finishes them all. */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Adding at creation and removing at destruction keeps in the list exactly the activities
        // between onCreate and onDestroy.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** HTTP bodies are logged by debuggable builds only. */
    public boolean isLoggingEnabled() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Release builds go around any proxy of the system. */
    public boolean isProxyDisabled() {
        return !isLoggingEnabled();
    }

    /** The folder {@code sub} inside the cache folder {@code type}, made if missing. */
    public String getCustomDir(String type, String sub) {
        File dir = new File(getCachePath(type), sub);
        // An existing folder is returned without calling mkdirs; null means the folder could not
        // be made.
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

    public String getCacheDir(String type, String sub) {
        return getCustomDir(type, sub);
    }

    /** The cache folder {@code type} of the app, made if missing. */
    public String getCachePath(String type) {
        // getCacheDir() with no arguments is the Context method, not this class's two-argument
        // one, so type sits directly under the app's cache folder.
        File dir = new File(getCacheDir(), type);
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

    public String getCacheDirectory(String type) {
        return getCachePath(type);
    }

    /** Work that waits for the user's consent to the privacy policy. */
    public void initDeferred() {
    }

    /** Finishes every activity, then ends the process. */
    public void exitApp() {
        finishActivities();
        Process.killProcess(Process.myPid());
    }

    protected void finishActivities() {
        // The destroy callback removes entries from the list, so the loop runs over a copy to keep
        // the list from changing under it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
