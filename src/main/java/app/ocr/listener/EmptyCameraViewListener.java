/*
 * PreviewRectCallback that ignores its CaptureActivity argument and declares no methods of its
 * own.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.WeCameraView;

public class EmptyCameraViewListener implements WeCameraView.PreviewRectCallback {
    public EmptyCameraViewListener(CaptureActivity captureActivity) {
    }
}
