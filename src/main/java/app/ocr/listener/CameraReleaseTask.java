/*
 * Runnable that stops the preview on the camera held in the activity's CameraHolder and releases
 * it. It does nothing when no camera is set.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;

import app.ocr.camera.CameraHolder;

public class CameraReleaseTask implements Runnable {
    public final CaptureActivity activity;

    public CameraReleaseTask(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void run() {
        CameraHolder cameraHolder = this.activity.d;
        if (cameraHolder.camera != null) {
            try {
                // previewing is cleared first, so AutoFocusTask sees false and stops calling
                // autoFocus on a camera that is being torn down.
                cameraHolder.previewing = false;
                cameraHolder.camera.setPreviewDisplay(null);
                cameraHolder.camera.setPreviewCallback(null);
                cameraHolder.camera.stopPreview();
                cameraHolder.camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // If any step above throws, release() is still called so the camera is not left
                // held.
                cameraHolder.camera.release();
            }
        }
    }
}
