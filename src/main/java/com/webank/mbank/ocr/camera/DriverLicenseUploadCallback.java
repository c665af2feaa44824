/*
 * Handles the WeReq response carrying a driver licence recognition result for the
 * CaptureFrameProcessor passed in. A success with a result attaches the path of the processor's
 * frontImageFile to the result, stores the result, code and message on the WbCloudOcrSDK
 * singleton, and calls processor.activity.c(). Other outcomes write a code and message into
 * processor.sdk and end in handleServerResultCode. That call passes "0" for a transport failure,
 * and "1" or the server's retry value otherwise.
 */
package com.webank.mbank.ocr.camera;

import android.text.TextUtils;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.GetDriverLicenseResult;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import internal.text.builder.outline.StringHelper;

import java.io.IOException;

/**
 * Handles the driver-licence recognition response for one CaptureFrameProcessor. Every path stamps
 * responseTime, then either calls onRecognized or passes a retry value to handleServerResultCode.
 */
public class DriverLicenseUploadCallback implements WeReq.Callback<GetDriverLicenseResult.GetDriverLicenseResultResponse> {
    public final CaptureFrameProcessor presenter;

    public DriverLicenseUploadCallback(CaptureFrameProcessor captureFrameProcessor) {
        this.presenter = captureFrameProcessor;
    }

    @Override
    // com.webank.mbank.wehttp2.WeReq.Callback
    public void onFinish() {
    }

    @Override
    // com.webank.mbank.wehttp2.WeReq.Callback
    public void onStart(WeReq weReq) {
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        // Stamped first, so transport failures also record when the answer came back.
        this.presenter.responseTime = System.currentTimeMillis();
        WbCloudOcrSDK sdk = this.presenter.sdk;
        // BankCardUploadCallback writes the same fixed code and message pair on a transport
        // failure.
        sdk.t = "100101";
        sdk.k = "网络出小差啦";
        String tag = CaptureFrameProcessor.TAG;
        WLogger.i(tag, "user no net！" + msg);
        // Transport failures always pass "0". Server-side errors default to "1" instead.
        this.presenter.handleServerResultCode("0");
    }

    @Override
    public void onSuccess(WeReq weReq, GetDriverLicenseResult.GetDriverLicenseResultResponse response) {
        this.presenter.responseTime = System.currentTimeMillis();
        // Only the error paths reach handleServerResultCode with this value, because the success
        // path returns first.
        String retry = "1";
        if (response != null) {
            CaptureFrameProcessor processor = this.presenter;
            ResultOfDriverLicense result = response.result;
            if (!TextUtils.isEmpty(response.code)) {
                // Success needs both code "0" and a non-null result. Code "0" with no result falls
                // through to the error path with retry "1".
                if ("0".equals(response.code) && result != null) {
                    WLogger.d(CaptureFrameProcessor.TAG, StringHelper.newBuilder("驾驶证 is ").append(result.toString()).toString());
                    // Ties the result to the captured picture, so pictureFile must already be set
                    // when the response arrives.
                    result.imageSrc = processor.frontImageFile.getAbsolutePath();
                    // The error paths write to processor.sdk, but this path writes to the object
                    // returned by WbCloudOcrSDK.getInstance(). frontImageFile was dereferenced
                    // just above, so a null file throws before anything is stored.
                    WbCloudOcrSDK.getInstance().j = result;
                    WbCloudOcrSDK.getInstance().t = response.code;
                    WbCloudOcrSDK.getInstance().k = response.msg;
                    // This call comes last, after imageSrc and the three singleton fields are set.
                    processor.activity.c();
                    return;
                }
                WbCloudOcrSDK sdk = processor.sdk;
                sdk.t = response.code;
                sdk.k = response.msg;
                // The server's retry value replaces the default "1" only when it is non-empty.
                if (result != null && !TextUtils.isEmpty(result.retry)) {
                    retry = result.retry;
                }
            } else {
                // An empty or null code writes a fixed pair and leaves retry at "1".
                WbCloudOcrSDK sdk = processor.sdk;
                sdk.t = "-30000";
                sdk.k = "baseResponse code is null";
            }
            processor.handleServerResultCode(retry);
            return;
        }
        // A null response writes the same code as a missing code but a different message, then
        // passes "1".
        WbCloudOcrSDK sdk = this.presenter.sdk;
        sdk.t = "-30000";
        sdk.k = "内部服务异常";
        String tag = CaptureFrameProcessor.TAG;
        WLogger.i(tag, "内部服务异常");
        this.presenter.handleServerResultCode("1");
    }
}
