/*
 * Camera-permission dialog callback for VehicleLicenseActivity, matching IdCardPermissionCallback.
 * Confirming asks the system for the camera permission, and cancelling logs under the activity's
 * tag t and reports code 100105 through b(String, String).
 */
package app.ocr.listener;

import androidx.core.app.ActivityCompat;

import com.webank.mbank.ocr.ui.VehicleLicenseActivity;
import com.webank.mbank.ocr.ui.component.PermissionDialog;
import com.webank.normal.tools.WLogger;

public class VehiclePermissionCallback implements PermissionDialog.Callback {
    public final VehicleLicenseActivity activity;

    public VehiclePermissionCallback(VehicleLicenseActivity vehicleLicenseActivity) {
        this.activity = vehicleLicenseActivity;
    }

    public void onConfirm() {
        // The request is asynchronous. The user's answer reaches the activity later with request
        // code 1024, after this method has returned.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1024);
        VehicleLicenseActivity vehicleLicenseActivity = this.activity;
        // The reference p is dropped without a dismiss call, and it is cleared in both
        // onConfirm() and onCancel().
        if (vehicleLicenseActivity.p != null) {
            vehicleLicenseActivity.p = null;
        }
    }

    public void onCancel() {
        String str = VehicleLicenseActivity.t;
        WLogger.e(str, "user did not open permissions!");
        // The code is reported before p is cleared, so b runs while p still holds its value.
        this.activity.b("100105", "用户拒绝打开权限");
        VehicleLicenseActivity vehicleLicenseActivity = this.activity;
        if (vehicleLicenseActivity.p != null) {
            vehicleLicenseActivity.p = null;
        }
    }
}
