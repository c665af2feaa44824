/*
 * Camera-permission dialog callback for IDCardEditActivity, parallel to CameraPermissionCallback.
 * Confirming asks the system for the camera permission, and cancelling logs under the activity's
 * tag s and reports code 100105 through b(String, String).
 */
package app.ocr.listener;

import androidx.core.app.ActivityCompat;

import com.webank.mbank.ocr.ui.IDCardEditActivity;
import com.webank.mbank.ocr.ui.component.PermissionDialog;
import com.webank.normal.tools.WLogger;

public class IdCardPermissionCallback implements PermissionDialog.Callback {
    public final IDCardEditActivity activity;

    public IdCardPermissionCallback(IDCardEditActivity idCardEditActivity) {
        this.activity = idCardEditActivity;
    }

    public void onConfirm() {
        // The request is asynchronous. The grant or denial reaches the activity later with request
        // code 1024, after this method has returned.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1024);
        IDCardEditActivity idCardEditActivity = this.activity;
        // The reference o is dropped without a dismiss call, and it is cleared in both
        // onConfirm() and onCancel().
        if (idCardEditActivity.o != null) {
            idCardEditActivity.o = null;
        }
    }

    public void onCancel() {
        String str = IDCardEditActivity.s;
        WLogger.e(str, "user did not open permissions!");
        // The code is reported before o is cleared, so b runs while o still holds its value.
        this.activity.b("100105", "用户拒绝打开权限");
        IDCardEditActivity idCardEditActivity = this.activity;
        if (idCardEditActivity.o != null) {
            idCardEditActivity.o = null;
        }
    }
}
