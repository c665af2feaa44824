/*
 * Cancel-button listener on VehicleLicenseActivity, matching IdCardCancelListener. It reports code
 * 200101 to the SDK's l listener when one is set, then finishes the activity in every case.
 */
package app.ocr.listener;

import android.view.View;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.VehicleLicenseActivity;

public class VehicleCancelListener implements View.OnClickListener {
    public final VehicleLicenseActivity activity;

    public VehicleCancelListener(VehicleLicenseActivity vehicleLicenseActivity) {
        this.activity = vehicleLicenseActivity;
    }

    public void onClick(View view) {
        if (WbCloudOcrSDK.d().l != null) {
            WbCloudOcrSDK.d().l.a("200101", "用户取消操作");
        }
        this.activity.finish();
    }
}
