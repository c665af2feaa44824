/*
 * Close listener on OcrProtocalActivity that only finishes it, returning to the screen below, such
 * as OcrGuideActivity.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.ui.OcrProtocalActivity;

public class ProtocolCloseListener implements View.OnClickListener {
    public final OcrProtocalActivity activity;

    public ProtocolCloseListener(OcrProtocalActivity ocrProtocalActivity) {
        this.activity = ocrProtocalActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
