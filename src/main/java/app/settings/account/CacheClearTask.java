/*
 * Clears cached data when invoked as a Callable: first the image library's disk cache, then the
 * application's own "diskCache" directory. It then shows a success toast and returns Boolean.TRUE.
 * It must run on a background thread.
 */
package app.settings.account;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.sydenex.BaseApplication;
import com.sydenex.worker.MainApplication;
import com.sydenex.worker.R;
import com.sydenex.worker.view.settings.activity.SettingsActivity;

import app.toast.CustomToast;
import lib.common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CacheClearTask implements Callable {
    public final SettingsActivity activity;

    public CacheClearTask(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final Object call() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Glide glide = Glide.get(activity.context);
        Objects.requireNonNull(glide);
        // This check happens before anything is deleted, so a call from the main thread throws
        // IllegalArgumentException and leaves both caches intact.
        if (!Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        // clears the image disk cache
        glide.clearDiskCache();
        BaseApplication application = MainApplication.app;
        // When the application instance is null the path passed is null; the false flag is handed
        // to deleteDirectory unchanged.
        CommonUtils.deleteDirectory(application == null ? null : application.getCachePath("diskCache"), false);
        CustomToast.maker.showToastRes(activity, R.string.cache_clean_success);
        return Boolean.TRUE;
    }
}
