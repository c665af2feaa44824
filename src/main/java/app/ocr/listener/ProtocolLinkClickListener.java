/*
 * Opens OcrProtocalActivity on top of OcrGuideActivity when the protocol link is tapped, with the
 * transition animation turned off. Unlike the agree path, the guide activity is not finished, so
 * closing the protocol page returns to it.
 */
package app.ocr.listener;

import android.content.Intent;
import android.view.View;

import com.webank.mbank.ocr.ui.OcrGuideActivity;
import com.webank.mbank.ocr.ui.OcrProtocalActivity;
import com.webank.normal.tools.WLogger;

public class ProtocolLinkClickListener implements View.OnClickListener {
    public final OcrGuideActivity activity;

    public ProtocolLinkClickListener(OcrGuideActivity ocrGuideActivity) {
        this.activity = ocrGuideActivity;
    }

    public void onClick(View view) {
        WLogger.d(OcrGuideActivity.TAG, "点击跳转协议详情页面");
        Intent intent = new Intent();
        intent.setClass(this.activity, OcrProtocalActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
    }
}
