/*
 * Handles the update button of the version-check dialog by choosing one of three paths: download
 * the APK when the dialog has a non-blank download URL, else pass the click to the dialog's update
 * listener, else just close. On Android 11 and later the download starts at once. Below that, the
 * click asks for write-storage permission, and CheckVersionPermissionConsumer downloads and
 * dismisses when the result arrives.
 */
package app.version.dialog.listener;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.network.LifecycleScopes;

import com.sydenex.worker.view.settings.dialog.CheckVersionDialog;

import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.core.Observable;

/**
 * 检查版本弹框 点击更新监听对象
 */
public final class CheckVersionDownloadListener implements View.OnClickListener {
    /**
     * 检查版本弹框
     */
    private final CheckVersionDialog dialog;

    /**
     * 检查版本弹框 点击更新监听对象的构造
     * @param dialog 检查版本弹框
     */
    public CheckVersionDownloadListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Null is checked before isBlank, so a missing URL falls through to the listener branch. A
        // URL of only spaces also counts as none.
        if (dialog.downloadUrl != null && !kotlin.text.StringsKt.isBlank(dialog.downloadUrl)) { //可进行下载
            FragmentActivity context = dialog.getActivity();
            // The dialog is closed right after the download starts, not after it ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11 及以上直接下载，不请求存储权限
                dialog.downloadApk();
                dialog.dismissAllowingStateLoss();
            } else {
                // Below Android 11 the download waits for the write-storage permission result; if
                // rxPermissions is null, no request is made and the dialog stays open.
                Observable<Boolean> observable = dialog.rxPermissions == null ? null : dialog.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The permission result is routed through LifecycleScopes for the dialog's
                // activity before anything subscribes to it.
                ObservableSubscribeProxy<Boolean> single = observable == null ? null : observable.to(LifecycleScopes.bindToLifecycle(context));
                if (single != null) single.subscribe(new CheckVersionPermissionConsumer(dialog, v));
            }
        } else if (dialog.updateClickListener != null) {
            dialog.updateClickListener.onClick(v);
            dialog.dismissAllowingStateLoss();
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }
}
