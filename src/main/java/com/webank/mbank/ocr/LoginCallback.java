/*
 * Handles the response to the login request sent to loginUrl through WeHttp. onSuccess walks
 * nested checks on the response, its code and its csrfToken, and logs a warning on each branch
 * that fails. onFailed logs the error and, while OcrCommonSettings reports ipv6, clears that flag,
 * points WeHttp's base URL at a fallback host and sends the same login request again with a new
 * LoginCallback. Both final fields are fixed in the constructor and are copied into that retry
 * callback.
 */
package com.webank.mbank.ocr;

import android.text.TextUtils;

import com.webank.mbank.ocr.net.LoginRequest;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import app.ocr.camera.OcrCommonSettings;

import java.io.IOException;
import java.util.Objects;

/**
 * Handles the login request. Each outcome ends in a null check on ocrSdk, so a null ocrSdk throws
 * on every path.
 */
public class LoginCallback implements WeReq.Callback<LoginRequest.LoginResponse> {
    @Override
    public void onStart(WeReq req) {

    }

    @Override
    public void onSuccess(WeReq req, LoginRequest.LoginResponse baseResponse) {
        if (null != baseResponse) {
            // TextUtils.isEmpty treats both null and "" as a missing code.
            if (!TextUtils.isEmpty(baseResponse.code)) {
                // Only code "0" counts as success. A missing csrfToken is logged but then takes
                // the same path.
                if (baseResponse.code.equals("0")) {
                    if (baseResponse.csrfToken != null) {
                        Objects.requireNonNull(ocrSdk);
                    } else {
                        WLogger.w(WbCloudOcrSimpleSDK.TAG, "csrfToken is null!");
                        Objects.requireNonNull(ocrSdk);
                    }
                } else {
                    // Any other non-empty code, such as "1", is logged with msg and goes no
                    // further than the ocrSdk check.
                    WLogger.w(WbCloudOcrSimpleSDK.TAG, "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                    Objects.requireNonNull(ocrSdk);
                }

            } else {
                WLogger.w(WbCloudOcrSimpleSDK.TAG, "baseResponse.code is null!");
                Objects.requireNonNull(ocrSdk);
            }
        } else {
            WLogger.w(WbCloudOcrSimpleSDK.TAG, "baseResponse is null!");
            Objects.requireNonNull(ocrSdk);
        }
    }

    @Override
    public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException errDetail) {
        final String TAG = WbCloudOcrSimpleSDK.TAG;
        WLogger.e(TAG, "LoginRequest failed! " + errMsg);

        // The settings come from a static holder, so clearing ipv6 on them below is seen by every
        // other reader of that instance, not only by this retry.
        OcrCommonSettings settings = OcrCommonSettings.Holder.instance;
        // ipv6 is cleared before re-requesting, so a failure of the fallback request lands in
        // the else branch. The retry happens at most once.
        if (settings.ipv6) {
            // switch to the fallback host once and request the login state again
            WLogger.w(TAG, "try again using auth.example");
            settings.ipv6 = false;
            // The base URL is set on WeHttp's shared config rather than on this one request, and
            // nothing here restores it after the retry.
            WeHttp.config().baseUrl("https://auth.example/");
            Objects.requireNonNull(ocrSdk);
            WLogger.d(TAG, "getLoginState");
            // The new callback carries the same ocrSdk and login URL, but the request now goes to
            // the switched base URL.
            LoginCallback callback = new LoginCallback(ocrSdk, loginUrl);
            WeHttp.get(loginUrl).execute(callback);
        } else {
            Objects.requireNonNull(ocrSdk);
        }
    }

    @Override
    public void onFinish() {

    }

    public final WbCloudOcrSimpleSDK ocrSdk;

    public final String loginUrl;

    /**
     * url is stored as loginUrl, the address that onFailed requests again on a retry.
     */
    public LoginCallback(WbCloudOcrSimpleSDK ocrSdk, String url) {
        this.ocrSdk = ocrSdk;
        this.loginUrl = url;
    }
};
