/*
 * Callback for the dialog that sends the user to system settings. Confirming opens this app's
 * details page in Settings, dismisses and clears the activity's dialog e, and finishes the capture
 * activity. Cancelling dismisses the dialog and calls activity.e().
 */
package app.ocr.listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.PermissionDialog;

public class PermissionSettingsCallback implements PermissionDialog.Callback {
    public final CaptureActivity activity;

    public PermissionSettingsCallback(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onConfirm() {
        try {
            // A package: URI built from getPackageName() targets this app's own details page, and
            // NEW_TASK opens Settings in its own task.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dialog dialog = this.activity.e;
        if (dialog != null) {
            dialog.dismiss();
            this.activity.e = null;
        }
        // isFinishing() avoids calling finish() again when the activity is already ending.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    public void onCancel() {
        // onCancel() dismisses the dialog and calls e() only when the activity is not already
        // finishing.
        if (!this.activity.isFinishing()) {
            Dialog dialog = this.activity.e;
            if (dialog != null) {
                dialog.dismiss();
                this.activity.e = null;
            }
            this.activity.e();
        }
    }
}
