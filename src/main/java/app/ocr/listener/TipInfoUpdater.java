/*
 * Runnable that sets the given tip text on the activity's k, then calls invalidate() on it to ask
 * for a redraw showing the new text.
 */
package app.ocr.listener;

import com.webank.mbank.ocr.ui.CaptureActivity;

public class TipInfoUpdater implements Runnable {
    public final CaptureActivity activity;
    public final String tip;

    public TipInfoUpdater(CaptureActivity captureActivity, String str) {
        this.activity = captureActivity;
        this.tip = str;
    }

    public void run() {
        this.activity.k.setTipInfo(this.tip);
        this.activity.k.invalidate();
    }
}
