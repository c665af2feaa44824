/*
 * Timer task that asks the capture activity's camera to autofocus with the stored callback, but
 * only while a camera exists and its preview is running. Any failure is printed and swallowed, so
 * an exception never escapes run() and the Timer thread running the task is not ended by it.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;

import app.ocr.camera.CameraHolder;

import java.util.TimerTask;

public class AutoFocusTask extends TimerTask {
    public final CaptureActivity activity;
    public final CaptureActivity.d callback;

    public AutoFocusTask(CaptureActivity captureActivity, CaptureActivity.d autoFocusCallback) {
        this.activity = captureActivity;
        this.callback = autoFocusCallback;
    }

    public void run() {
        CameraHolder cameraHolder = this.activity.d;
        if (cameraHolder.camera != null && cameraHolder.previewing) {
            try {
                cameraHolder.camera.autoFocus(this.callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
