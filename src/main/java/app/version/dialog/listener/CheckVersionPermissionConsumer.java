/*
 * Receives the write-storage permission result requested by CheckVersionDownloadListener. When the
 * permission is granted, it starts the APK download; otherwise it shows a toast. In both cases it
 * then forwards the original click view to the dialog's update listener and dismisses the dialog.
 */
package app.version.dialog.listener;

import android.view.View;

import app.toast.CustomToast;

import com.sydenex.worker.view.settings.dialog.CheckVersionDialog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 检查版本弹框 权限检查回调
 */
public final class CheckVersionPermissionConsumer implements Consumer<Boolean> {
    /**
     * 检查版本弹框
     */
    private final CheckVersionDialog dialog;
    /**
     * 点击更新按钮的 android.view.View 对象
     */
    private final View view;

    /**
     * 权限检查回调的构造
     * @param dialog 检查版本弹框
     * @param view 点击更新按钮的 android.view.View 对象
     */
    public CheckVersionPermissionConsumer(CheckVersionDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            dialog.downloadApk();
        } else {
            CustomToast.maker.show(dialog.getContext(), "\u65e0\u6cd5\u4e0b\u8f7dapp\uff0c\u6743\u9650\u88ab\u62d2\u7edd\uff01");
        }

        // This runs whether or not permission was granted, so the listener cannot tell the two
        // outcomes apart from this call.
        if (dialog.updateClickListener != null) {
            dialog.updateClickListener.onClick(view);
        }
        dialog.dismissAllowingStateLoss();
    }
}
