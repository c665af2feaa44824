// Stand-in for the OCR SDK's phone-check listener, which logs in once the phone settings are known (not obtainable): only the members this app calls.
package com.webank.mbank.ocr;

import android.text.TextUtils;

import com.webank.mbank.ocr.net.LoginRequest;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

import app.ocr.request.BaseRequest;

// The login answer goes to sdk.f_3: onLoginSuccess() for code "0", a(code, msg) otherwise.
public class PhoneCheckLoginListener implements WbCloudOcrSDK.d {
    public final WbCloudOcrSDK sdk;

    public PhoneCheckLoginListener(WbCloudOcrSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onCheckFinished() {
        login();
    }

    @Override
    public void onCheckFailed() {
        WLogger.w("WbCloudOcrSDK", "phone check failed, using defaults");
        login();
    }

    private void login() {
        String url = "api/login?appId=" + BaseRequest.tag + "&orderNo=" + BaseRequest.orderNo + "&userId=" + sdk.d
                + "&nonce=" + sdk.c + "&sign=" + sdk.e + "&version=" + BaseRequest.appVersion;
        WeHttp.get(url).execute(new WeReq.Callback<LoginRequest.LoginResponse>() {
            @Override
            public void onStart(WeReq req) {
            }

            @Override
            public void onSuccess(WeReq req, LoginRequest.LoginResponse response) {
                if (sdk.f_3 == null) return;
                if (response != null && "0".equals(response.code)) {
                    sdk.f_3.onLoginSuccess();
                } else {
                    sdk.f_3.a(response == null || TextUtils.isEmpty(response.code) ? "-30000" : response.code,
                            response == null ? "内部服务异常" : response.msg);
                }
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e) {
                if (sdk.f_3 != null) sdk.f_3.a("100101", "网络异常: " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
