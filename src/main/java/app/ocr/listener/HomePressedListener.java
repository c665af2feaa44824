/*
 * HomeKeyCallback for CaptureActivity. A home press is logged and routed to activity.e(), the same
 * call the capture button makes, and a home release does nothing.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.normal.tools.WLogger;

import app.ocr.listener.view.home.HomeKeyCallback;

public class HomePressedListener implements HomeKeyCallback {
    public final CaptureActivity activity;

    public HomePressedListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onHomePressed() {
        WLogger.d("CaptureActivity", "onHomePressed  ");
        this.activity.e();
    }

    public void onHomeReleased() {

    }
}
