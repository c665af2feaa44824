/*
 * Closes the held version-check dialog on any click of the view this listener is set on.
 */
package app.version.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.settings.dialog.CheckVersionDialog;

/**
 * 检查版本弹框关闭监听对象
 */
public final class CheckVersionDismissListener implements View.OnClickListener {
    /**
     * 检查版本弹框
     */
    private final CheckVersionDialog dialog;

    /**
     * 检查版本弹框关闭监听对象的构造
     * @param dialog 检查版本弹框
     */
    public CheckVersionDismissListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Allows dismissal even after the host's state is saved, where a plain dismiss would
        // throw.
        dialog.dismissAllowingStateLoss();
    }
}
