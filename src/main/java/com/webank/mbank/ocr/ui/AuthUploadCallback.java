/*
 * Receives the outcome of the AuthUploadRequest started from OcrGuideActivity and logs it under
 * that activity's tag. Success is logged at debug level, and failure at error level together with
 * the message.
 */
package com.webank.mbank.ocr.ui;

import com.webank.mbank.ocr.net.AuthUploadRequest;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

/**
 * The upload result only goes to the log. Neither outcome changes any state, and the activity
 * argument is not kept.
 */
public class AuthUploadCallback implements WeReq.Callback<AuthUploadRequest.AuthUploadResponse> {
    public AuthUploadCallback(OcrGuideActivity activity) {
    }

    @Override // com.webank.mbank.wehttp2.WeReq.Callback
    public void onStart(WeReq weReq) {
    }

    @Override // com.webank.mbank.wehttp2.WeReq.Callback
    public void onFinish() {
    }

    @Override
    public void onSuccess(WeReq weReq, AuthUploadRequest.AuthUploadResponse response) {
        // The response is not read, so any response, including null, logs the same line.
        WLogger.d(OcrGuideActivity.TAG, "upload auth success!");
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        WLogger.e(OcrGuideActivity.TAG, "upload auth failed!" + msg);
    }
}
