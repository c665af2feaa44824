/*
 * Builds and shows a prompt dialog on the cancellation activity whenever the attached view is
 * clicked; the clicked view itself is not used.
 */
package app.settings.account;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.sydenex.view.dialog.PromptDialog;
import com.sydenex.worker.R;
import com.sydenex.worker.view.settings.activity.AccountCancellationActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a confirmation prompt before account cancellation. The cancellation itself is handed to
 * AccountCancelDialogListener, which is attached only to the confirm button.
 */
public final class AccountCancelClickListener implements View.OnClickListener {
    public final AccountCancellationActivity activity;

    public AccountCancelClickListener(AccountCancellationActivity accountCancellationActivity) {
        this.activity = accountCancellationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Fails fast here if the listener was built with a null activity, before any dialog is
        // created.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The builder is filled in through its public fields and then shown, so each setting must
        // be assigned before the show call at the end.
        PromptDialog.Builder builder = PromptDialog.builder(activity);
        builder.title = "\u662f\u5426\u786e\u8ba4\u8fdb\u884c\u8d26\u53f7\u6ce8\u9500\uff1f";
        // The title color comes from a color resource resolved against the activity, so it follows
        // the activity's current theme and configuration.
        builder.titleColor = ContextCompat.getColor(activity, R.color.account_cancel_title);
        builder.message = "\u4e00\u65e6\u6ce8\u9500\u6210\u529f\u5c06\u65e0\u6cd5\u633d\u56de\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c!";
        builder.confirmText = "\u786e\u8ba4\u6ce8\u9500";
        // No cancel listener is set, so dismissing or cancelling the prompt leaves the account
        // untouched.
        builder.setOnConfirmListener(new AccountCancelDialogListener(activity));
        builder.show();
    }
}
