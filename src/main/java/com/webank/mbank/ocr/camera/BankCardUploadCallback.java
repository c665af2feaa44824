/*
 * Handles the WeReq response that carries a bank card recognition result and reports it to the
 * CaptureFrameProcessor given in the constructor. Each handler first stamps
 * presenter.responseTime. An accepted read goes to handleBankCardResult. A read that needs a
 * rescan only sets needRescan and ready, and keeps the last unusual number in
 * bankCardResultBackup. Every other outcome writes a code and message into presenter.sdk and calls
 * handleServerResultCode with a retry value.
 */
package com.webank.mbank.ocr.camera;

import android.text.TextUtils;
import android.util.Log;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import internal.text.builder.outline.StringHelper;

import java.io.IOException;

/**
 * Handles the bank card recognition response for one CaptureFrameProcessor. A read with an unusual
 * card number can end in a silent rescan instead of a result.
 */
public class BankCardUploadCallback implements WeReq.Callback<GetBankCardResult.GetBankCardResultResponse> {
    /**
     * Every piece of state this callback writes, including responseTime, needRescan, ready and
     * bankCardResultBackup, lives on this processor.
     */
    public final CaptureFrameProcessor presenter;

    public BankCardUploadCallback(CaptureFrameProcessor captureFrameProcessor) {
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
        String tag = CaptureFrameProcessor.TAG;
        Log.d(tag, "onFinish onFailed");
        this.presenter.responseTime = System.currentTimeMillis();
        WbCloudOcrSDK sdk = this.presenter.sdk;
        // DriverLicenseUploadCallback writes the same fixed pair for a transport failure.
        sdk.t = "100101";
        sdk.k = "网络出小差啦";
        WLogger.i(tag, "user no net！" + msg);
        // Transport failures always pass "0". Server-side errors default to "1".
        this.presenter.handleServerResultCode("0");
    }

    @Override
    public void onSuccess(WeReq weReq, GetBankCardResult.GetBankCardResultResponse response) {
        String tag = CaptureFrameProcessor.TAG;
        Log.d(tag, "onFinish onSuccess");
        this.presenter.responseTime = System.currentTimeMillis();
        // Only the error paths reach handleServerResultCode with this value, because the accepted
        // and rescan paths return first.
        String retry = "1";
        if (response != null) {
            CaptureFrameProcessor processor = this.presenter;
            ResultOfBank result = response.result;
            if (!TextUtils.isEmpty(response.code)) {
                if ("0".equals(response.code) && result != null) {
                    StringHelper.appendAndLog(StringHelper.newBuilder("卡号 is "), result.bankcardNo, tag);
                    String bankcardNo = result.bankcardNo;
                    // A card number of unusual length is only accepted once the same number is read twice in a row
                    if (TextUtils.isEmpty(bankcardNo) || bankcardNo.length() != 16 && bankcardNo.length() != 19) {
                        EXBankCardResult lastResult = processor.bankCardResultBackup;
                        EXBankCardResult newResult;
                        // The first unusual read is only remembered and flags needRescan, and the
                        // next frames are scanned again. Nothing is reported to the caller yet.
                        if (lastResult == null) {
                            newResult = new EXBankCardResult();
                            processor.bankCardResultBackup = newResult;
                            newResult.bankcardNo = result.bankcardNo;
                            // needRescan and ready are set together, and no handleServerResultCode
                            // call follows, so the processor receives no error for this frame.
                            processor.needRescan = true;
                            processor.ready = true;
                            return;
                        }
                        // A different number replaces the remembered one and rescans again. For
                        // example, 17 digits then a different 18 digits rescans twice, while the
                        // same 17 digits read twice is accepted on the second read. A remembered
                        // read without a number is never accepted.
                        if (TextUtils.isEmpty(lastResult.bankcardNo) || !lastResult.bankcardNo.equals(result.bankcardNo)) {
                            // The remembered object is reused rather than replaced, so only its
                            // bankcardNo changes.
                            newResult = processor.bankCardResultBackup;
                            newResult.bankcardNo = result.bankcardNo;
                            processor.needRescan = true;
                            processor.ready = true;
                            return;
                        }
                    }
                    // Reached for any 16 or 19 digit number, or for an unusual number matching the
                    // remembered one.
                    processor.handleBankCardResult(response, result);
                    return;
                }
                Log.d(tag, StringHelper.newBuilder("onFinish onSuccess code=").append(response.code).toString());
                Log.d(tag, "onFinish result.retry=" + (result != null ? result.retry : null));
                // Reached when code is non-empty but not "0", or is "0" with a null result.
                // response.code and response.msg are copied into the sdk unchanged.
                WbCloudOcrSDK sdk = processor.sdk;
                sdk.t = response.code;
                sdk.k = response.msg;
                // The server's retry value replaces the default "1" only when it is non-empty.
                if (result != null && !TextUtils.isEmpty(result.retry)) {
                    retry = result.retry;
                } else {
                    Log.d(tag, "onFinish result.retry ----");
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
        // A null response also ends in handleServerResultCode("1"), the same value as the
        // server-error default.
        WbCloudOcrSDK sdk = this.presenter.sdk;
        sdk.t = "-30000";
        sdk.k = "内部服务异常";
        WLogger.i(tag, "内部服务异常");
        this.presenter.handleServerResultCode("1");
    }
}
