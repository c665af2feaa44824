/*
 * Runnable that ends the capture screen using the result code held in activity.l.t. It either
 * posts the code and activity.l.k to the listener w on the UI thread, or opens an edit screen,
 * then finishes the activity unless it is already finishing.
 */
package app.ocr.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.IDCardEditActivity;
import com.webank.mbank.ocr.ui.VehicleLicenseActivity;
import com.webank.normal.thread.ThreadOperate;

public class CaptureResultHandler implements Runnable {
    public final CaptureActivity activity;

    public CaptureResultHandler(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void run() {
        final String str = this.activity.l.t;
        // These error codes skip the edit page and go straight to the result callback.
        if (!this.activity.v || (!TextUtils.isEmpty(str) && (str.startsWith("99999") || str.startsWith("40010") || str.startsWith("40050") || "100101".equals(str)))) {
            CaptureActivity captureActivity = this.activity;
            // z is set before the callback is posted, so it is already true when w.a runs later.
            captureActivity.z = true;
            if (captureActivity.w != null) {
                // str is final and read once at the top, so the posted Runnable reports that code
                // even if l.t changes before it runs.
                ThreadOperate.runOnUiThread(new Runnable() {
                    public void run() {
                        CaptureResultHandler.this.activity.w.a(str, CaptureResultHandler.this.activity.l.k);
                    }
                });
            }
        } else {
            // Every mode except E opens VehicleLicenseActivity here.
            Intent intent = WbCloudOcrSDK.d().E ? new Intent(this.activity, IDCardEditActivity.class) : new Intent(this.activity, VehicleLicenseActivity.class);
            this.activity.startActivity(intent);
        }
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
