/*
 * Callback for the WeReq request that returns a GetBankCardResult response in the simple OCR SDK.
 * onStart and onFinish are empty and the class has no fields, so all of its work happens in
 * onSuccess and onFailed, which read only their arguments and log through WLogger.
 */
package com.webank.mbank.ocr;

import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

// Both result handlers end by throwing a NullPointerException.
public class BankCardResultCallback implements WeReq.Callback<GetBankCardResult.GetBankCardResultResponse> {
    @Override
    public void onStart(WeReq req) {

    }

    @Override
    public void onSuccess(WeReq req, GetBankCardResult.GetBankCardResultResponse baseResponse) {
        // The null check only decides whether to log. A non-null response has its bank result read
        // but nothing is logged.
        if (null != baseResponse) {
            ResultOfBank resultOfBank=baseResponse.result;
            throw null;
        } else {
            WLogger.e(WbCloudOcrSimpleSDK.TAG, "baseResponse is null！");
            throw null;
        }
    }

    @Override
    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException errDetail) {
        // The failure type, code and message are logged under the simple SDK's tag before the
        // handler throws.
        String displayString = "errTye=" + errType + ",code=" + errCode + "msg=" + errMsg;
        // Neither req nor errDetail goes into the line, so the IOException's message and stack
        // trace never reach this log.
        WLogger.e(WbCloudOcrSimpleSDK.TAG, "getIDCardInfo onFailed:" + displayString);
        throw null;
    }

    @Override
    public void onFinish() {

    }
};
