/*
 * Dialog click listener that copies a given log text to the clipboard through the log activity's
 * context and reports success with a toast.
 */
package app.settings.account;

import android.content.Context;
import android.content.DialogInterface;

import com.sydenex.worker.view.settings.activity.LogCatActivity;

import app.toast.CustomToast;
import lib.common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LogCopyDialogListener implements DialogInterface.OnClickListener {
    public final LogCatActivity activity;

    public LogCopyDialogListener(String logText, LogCatActivity logCatActivity) {
        this.logText = logText;
        this.activity = logCatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogCatActivity logCatActivity = this.activity;
        Intrinsics.checkNotNullParameter(logCatActivity, "this$0");
        Context context = logCatActivity.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The toast appears only when copyToClipboard returns true; on false the user gets no
        // feedback.
        if (CommonUtils.copyToClipboard(logText, context)) {
            CustomToast.maker.showToast(logCatActivity, "复制成功！");
        }
    }

    public final String logText;
}
