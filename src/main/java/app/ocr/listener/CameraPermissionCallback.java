/*
 * Answers the camera-permission dialog shown by CaptureActivity. Confirming asks the system for
 * the camera permission, and cancelling logs and reports code 100105 through the activity's
 * a(String, String). Whichever the user picks, the activity's field e ends up null.
 */
package app.ocr.listener;

import androidx.core.app.ActivityCompat;

import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.PermissionDialog;
import com.webank.normal.tools.WLogger;

public class CameraPermissionCallback implements PermissionDialog.Callback {
    public final CaptureActivity activity;

    public CameraPermissionCallback(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onConfirm() {
        // requestPermissions returns at once. The user's answer reaches the activity later through
        // its permission-result callback, tagged with request code 1024.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1024);
        CaptureActivity captureActivity = this.activity;
        // The reference e is dropped without a dismiss call. Both onConfirm() and onCancel()
        // clear it.
        if (captureActivity.e != null) {
            captureActivity.e = null;
        }
    }

    public void onCancel() {
        WLogger.e("CaptureActivity", "user did not open permissions!");
        this.activity.a("100105", "用户拒绝打开权限");
        CaptureActivity captureActivity = this.activity;
        if (captureActivity.e != null) {
            captureActivity.e = null;
        }
    }
}
