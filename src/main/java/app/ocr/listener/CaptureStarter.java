/*
 * Runnable that sets the activity's p flag and then calls b(...). The argument is true exactly
 * when the camera config's startTime is non-zero, for example false when startTime is 0.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;

public class CaptureStarter implements Runnable {
    public final CaptureActivity activity;

    public CaptureStarter(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void run() {
        CaptureActivity captureActivity = this.activity;
        captureActivity.p = true;
        captureActivity.b(captureActivity.d.captureConfig.startTime != 0);
    }
}
