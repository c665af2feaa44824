// Stand-in for the face SDK's main object (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.IOException;
import java.io.Serializable;

// initSdk logs in at the stub server (face/api/login); startWbFaceVeirifySdk opens the verification
// screen, which reports through the result listener.
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData inputData;
    private WbCloudFaceVeirfyResultListener resultListener;
    private int retryCount;
    private int controlCount;
    private boolean finishedVerify;
    private boolean enableCloseEyes;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle bundle, final WbCloudFaceVeirfyLoginListner listener) {
        inputData = (InputData) bundle.getSerializable("inputData");
        enableCloseEyes = bundle.getBoolean("enableCloseEyes", false);
        retryCount = 0;
        controlCount = 0;
        finishedVerify = false;
        if (inputData == null || inputData.faceId == null || inputData.orderNo == null || inputData.openApiSign == null) {
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainParams");
            error.setCode("11000");
            error.setDesc("传入参数为空");
            error.setReason("传入参数为空");
            listener.onLoginFailed(error);
            return;
        }
        LoginBody body = new LoginBody();
        body.faceId = inputData.faceId;
        body.orderNo = inputData.orderNo;
        body.appId = inputData.openApiAppId;
        body.nonce = inputData.openApiNonce;
        body.userId = inputData.openApiUserId;
        body.sign = inputData.openApiSign;
        WeHttp.post("https://face.example/face/api/login").bodyJson(body).execute(new WeReq.Callback<BaseResponse>() {
            @Override
            public void onStart(WeReq req) {
            }

            @Override
            public void onSuccess(WeReq req, BaseResponse response) {
                if (response != null && "0".equals(response.code)) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(error("WBFaceErrorDomainLoginServer", response == null ? "" : response.code,
                            response == null ? "" : response.msg));
                }
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e) {
                listener.onLoginFailed(error("WBFaceErrorDomainLoginNetwork", String.valueOf(code), msg));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    static WbFaceError error(String domain, String code, String msg) {
        WbFaceError error = new WbFaceError();
        error.setDomain(domain);
        error.setCode(code);
        error.setDesc(msg);
        error.setReason(msg);
        return error;
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        resultListener = listener;
        Intent intent = new Intent(context, FaceVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public InputData getInputData() { return inputData; }
    public WbCloudFaceVeirfyResultListener getWbFaceVerifyResultListener() { return resultListener; }
    public String getOrderNo() { return inputData == null ? null : inputData.orderNo; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public void setIsFinishedVerify(boolean finished) { finishedVerify = finished; }
    public boolean isReset() { return false; }
    public boolean isEnableCloseEyes() { return enableCloseEyes; }
    public void addControlCount() { controlCount++; }
    public int getControlCount() { return controlCount; }

    static class LoginBody {
        String faceId, orderNo, appId, nonce, userId, sign;
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
