/*
 * Handles the second button of a ValidateCheckDialog. The dialog's listener receives
 * onNegativeClick, and a true result leaves the dialog showing. If there is no listener, or it
 * returns false, the dialog is dismissed with dismissAllowingStateLoss.
 */
package worker.identityauth.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * 第二个按钮点击事件
 */
public final class ValidateCheckSecondClickListener implements View.OnClickListener {

    public final ValidateCheckDialog dialog;

    public ValidateCheckSecondClickListener(ValidateCheckDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ValidateCheckDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        ValidateCheckDialog.Listener listener = dialog.listener;
        // The dialog's listener field is read on each click, so a listener assigned later is still
        // used.
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            Intrinsics.checkNotNullExpressionValue(v, "v");
            if (listener.onNegativeClick(v)) {
                return;
            }
        }
        dialog.dismissAllowingStateLoss();
    }
}
