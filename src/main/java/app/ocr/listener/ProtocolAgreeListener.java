/*
 * Handles the agree button on OcrGuideActivity. It posts the authorisation as a UserOrderRequest
 * JSON body to api/auth/upload, with AuthUploadCallback as the receiver of the reply. It then
 * picks the next screen from the SDK mode y and replaces the guide activity with it. The normal
 * ID-card mode opens IDCardEditActivity and the normal vehicle-license mode opens
 * VehicleLicenseActivity. All the other listed modes open CaptureActivity.
 */
package app.ocr.listener;

import android.content.Intent;
import android.view.View;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.WbCloudOcrSDK.WBOCRTYPEMODE;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.IDCardEditActivity;
import com.webank.mbank.ocr.ui.OcrGuideActivity;
import com.webank.mbank.ocr.ui.AuthUploadCallback;
import com.webank.mbank.ocr.ui.VehicleLicenseActivity;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.normal.tools.WLogger;

import app.ocr.request.UserOrderRequest;

public class ProtocolAgreeListener implements View.OnClickListener {
    public final OcrGuideActivity activity;

    public ProtocolAgreeListener(OcrGuideActivity ocrGuideActivity) {
        this.activity = ocrGuideActivity;
    }

    // Uploads the authorisation, then opens the screen for the configured OCR mode.
    public void onClick(View view) {
        String tag = OcrGuideActivity.TAG;
        WLogger.d(tag, "user agreed protocal!");
        WLogger.d(tag, "uploadAuthInfo");
        AuthUploadCallback uploadCallback = new AuthUploadCallback(this.activity);
        UserOrderRequest request = new UserOrderRequest();
        // The response goes to uploadCallback and is not read in this method.
        WeHttp.post("api/auth/upload?version=1.0.0").bodyJson(request).execute(uploadCallback);
        Intent intent = null;
        WBOCRTYPEMODE typeMode = WbCloudOcrSDK.d().y;
        if (WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), IDCardEditActivity.class);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), CaptureActivity.class);
            // ShouldFront is true for the two front-side modes and false for the two back-side
            // modes. The bank-card and driver-license modes send no extra.
            intent.putExtra("ShouldFront", true);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(typeMode) || WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), CaptureActivity.class);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), VehicleLicenseActivity.class);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", true);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide.equals(typeMode)) {
            intent = new Intent(this.activity.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
        }
        this.activity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation, so the guide screen is swapped without
        // a visible slide.
        this.activity.overridePendingTransition(0, 0);
        // The guide activity finishes after starting the next screen, so back from that screen
        // does not return here.
        this.activity.finish();
    }
}
