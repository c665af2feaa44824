/*
 * Result callback for the settings screen that closes the activity's progress dialog once a
 * Boolean result arrives.
 */
package app.settings.account;

import com.sydenex.worker.view.settings.activity.SettingsActivity;

import app.listener.OnResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsResultCallback implements OnResultCallback<Boolean> {
    public final SettingsActivity activity;

    public SettingsResultCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final boolean onResult(Boolean result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null result fails here before the dialog is dismissed; a non-null value is otherwise
        // ignored, so TRUE and FALSE both dismiss it.
        Intrinsics.checkNotNullParameter(result, "it");
        activity.dismissProgressDialog();
        // Returning true is the same for every result; its meaning is defined by
        // OnResultCallback's caller.
        return true;
    }
}
