/*
 * Back-arrow listener for OcrGuideActivity. It reports code 200100 through the SDK's l listener
 * when one is set, then finishes the guide activity in either case.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.ui.OcrGuideActivity;
import com.webank.normal.tools.WLogger;

public class GuideBackClickListener implements View.OnClickListener {
    public final OcrGuideActivity activity;

    public GuideBackClickListener(OcrGuideActivity ocrGuideActivity) {
        this.activity = ocrGuideActivity;
    }

    public void onClick(View view) {
        String tag = OcrGuideActivity.TAG;
        WLogger.d(tag, "左上角返回键，无上一页，退出授权sdk");
        if (this.activity.sdk.l != null) {
            WLogger.d(tag, "回调，退出授权sdk");
            this.activity.sdk.l.a("200100", "左上角返回键：用户授权中取消");
        }
        this.activity.finish();
    }
}
