/*
 * Plain shared state for the capture screen: the open camera, whether its preview is running, and
 * when that preview started. All fields are public, with no locking.
 */
package app.ocr.camera;

import android.hardware.Camera;

/**
 * The capture screen's camera and its preview state.
 */
public class CameraHolder {
    public Camera camera;
    public boolean previewing;
    public final CaptureConfig captureConfig = new CaptureConfig();

    public static class CaptureConfig {
        /** When the preview started, 0 before. */
        public long startTime;
    }
}
