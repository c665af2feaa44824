/*
 * Click listener that forwards a click to the capture activity's e(). HomePressedListener and
 * PermissionSettingsCallback.onCancel make the same call.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.ui.CaptureActivity;

public class CaptureButtonListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureButtonListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onClick(View view) {
        this.activity.e();
    }
}
