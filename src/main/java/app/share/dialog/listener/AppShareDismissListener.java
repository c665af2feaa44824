/*
 * Closes the held share dialog on any click of the view this listener is set on.
 */
package app.share.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.share.AppShareDialog;

/**
 * app分享弹框关闭监听对象
 */
public final class AppShareDismissListener implements View.OnClickListener {
    /**
     * app分享弹框
     */
    private final AppShareDialog dialog;

    /**
     * app分享弹框关闭监听对象的构造
     * @param dialog app分享弹框
     */
    public AppShareDismissListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Allows dismissal even after the host's state is saved, where a plain dismiss would
        // throw.
        dialog.dismissAllowingStateLoss();
    }
}
