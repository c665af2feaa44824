/*
 * Runnable that decides whether to call the static CaptureActivity.d(activity). The choice depends
 * on the mode read from WbCloudOcrSDK.d() and on which result fields in activity.l are still
 * empty. With activity.o true, only bankcardNo is checked. Otherwise the driver-license mode, E
 * mode and F mode each check their own fields, and any other mode returns without the call.
 */
package app.ocr.listener;

import android.text.TextUtils;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.CaptureActivity;

public class CaptureFinishCheck implements Runnable {
    public final CaptureActivity activity;

    public CaptureFinishCheck(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    // Hands the activity to CaptureActivity.d only while the result for the current mode and side is still empty.
    public void run() {
        if (!this.activity.o) {
            if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
                String name = this.activity.l.j.name;
                if (!TextUtils.isEmpty(name)) {
                    return;
                }
            } else if (WbCloudOcrSDK.d().E) {
                // This returns only when the side chosen by c_3 already has an image:
                // frontFullImageSrc when c_3 is true, backFullImageSrc when it is false. Example:
                // with c_3 true and an empty front image, the outer test is false and control
                // falls through to the call.
                if (!this.activity.c_3 || !TextUtils.isEmpty(this.activity.l.h_3.frontFullImageSrc)) {
                    CaptureActivity captureActivity = this.activity;
                    if (captureActivity.c_3 || !TextUtils.isEmpty(captureActivity.l.h_3.backFullImageSrc)) {
                        return;
                    }
                }
            } else if (WbCloudOcrSDK.d().F) {
                // Same rule as E mode, using I.imageSrc when c_3 is true and i.imageSrc when it is
                // false. Example: c_3 false with an empty i.imageSrc falls through to the call.
                if (!this.activity.c_3 || !TextUtils.isEmpty(this.activity.l.I.imageSrc)) {
                    CaptureActivity captureActivity = this.activity;
                    if (captureActivity.c_3 || !TextUtils.isEmpty(captureActivity.l.i.imageSrc)) {
                        return;
                    }
                }
            } else {
                // With o false and neither of the modes above, the call is never reached.
                return;
            }
        } else if (!TextUtils.isEmpty(this.activity.l.s.bankcardNo)) {
            return;
        }
        CaptureActivity.d(this.activity);
    }
}
