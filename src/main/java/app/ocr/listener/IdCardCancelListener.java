/*
 * Cancel-button listener on IDCardEditActivity. It reports code 200101 to the SDK's l listener
 * when one is set, then finishes the activity whether or not a listener was told.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.IDCardEditActivity;

public class IdCardCancelListener implements View.OnClickListener {
    public final IDCardEditActivity activity;

    public IdCardCancelListener(IDCardEditActivity idCardEditActivity) {
        this.activity = idCardEditActivity;
    }

    public void onClick(View view) {
        if (WbCloudOcrSDK.d().l != null) {
            WbCloudOcrSDK.d().l.a("200101", "用户取消操作");
        }
        this.activity.finish();
    }
}
