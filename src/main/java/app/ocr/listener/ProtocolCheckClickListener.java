/*
 * Click listener for the protocol checkbox that only writes a debug log. The agree button's
 * enabled state is set by ProtocolCheckedListener.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.ui.OcrGuideActivity;
import com.webank.normal.tools.WLogger;

public class ProtocolCheckClickListener implements View.OnClickListener {
    public ProtocolCheckClickListener(OcrGuideActivity ocrGuideActivity) {
    }

    public void onClick(View view) {
        WLogger.d(OcrGuideActivity.TAG, "protocalCb onclick");
    }
}
