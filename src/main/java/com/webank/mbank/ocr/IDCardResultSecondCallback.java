/*
 * Callback for the WeReq request that returns a GetIDCardResultSecond response in the simple OCR
 * SDK. onStart and onFinish are empty and the class has no fields, so all of its work happens in
 * onSuccess and onFailed, which read only their arguments and log through WLogger.
 */
package com.webank.mbank.ocr;

import com.webank.mbank.ocr.net.GetIDCardResultSecond;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

// Both result handlers end by throwing a NullPointerException.
public class IDCardResultSecondCallback implements WeReq.Callback<GetIDCardResultSecond.GetIDCardResultSecondResponse> {
    @Override
    public void onStart(WeReq req) {

    }

    @Override
    public void onSuccess(WeReq req, GetIDCardResultSecond.GetIDCardResultSecondResponse baseResponse) {
        // The null check only decides whether to log. A non-null response has its ID card result
        // read without logging.
        if (null != baseResponse) {
            Result result=baseResponse.result;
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
