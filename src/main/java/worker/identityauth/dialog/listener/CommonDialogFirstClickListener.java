/*
 * Handles the first button of a CommonDialog. The dialog's listener receives onPositiveClick, and
 * a true result keeps the dialog open. If there is no listener, or it returns false, the dialog is
 * dismissed with dismissAllowingStateLoss.
 */
package worker.identityauth.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.identityauth.dialog.CommonDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * 第一个按钮点击事件
 */

public final class CommonDialogFirstClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public CommonDialogFirstClickListener(CommonDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CommonDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        CommonDialog.Listener listener = dialog.listener;
        // The listener is read from the dialog at click time, so a listener set after the button
        // was wired still applies.
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            Intrinsics.checkNotNullExpressionValue(v, "v");
            if (listener.onPositiveClick(v)) {
                return;
            }
        }
        dialog.dismissAllowingStateLoss();
    }
}
