// Stand-in for the face SDK's verification screen (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import com.webank.mbank.permission_request.PermissionCancelListener;
import com.webank.mbank.permission_request.PermissionDeniedCancelListener;
import com.webank.mbank.permission_request.PermissionDeniedClickListener;
import com.webank.mbank.permission_request.PermissionDeniedDialogClickListener;
import com.webank.mbank.permission_request.PermissionRequest;
import com.webank.mbank.permission_request.PermissionRetryClickListener;
import com.webank.mbank.permission_request.PermissionSettingsClickListener;

import java.io.IOException;

import app.face.listener.FaceVerifyPermissionListener;

// Asks for the camera through the app's PermissionRequest (rationale / settings dialogs with its
// listeners; a refusal ends in handlePermissionDenied), shows the liveness fragment; when its check is done, a plain stand-in frame (a grey image) is sent
// to the stub server's face/api/compare, whose answer becomes the WbFaceVerifyResult handed to the
// result listener.
public class FaceVerifyActivity extends FragmentActivity {
    public Context context;
    public WbCloudFaceVerifySdk faceVerifySdk;
    public Dialog dialog;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private final PermissionRequest permissionRequest = new PermissionRequest();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        faceVerifySdk = WbCloudFaceVerifySdk.getInstance();
        permissionRequest.listener = new FaceVerifyPermissionListener(this);
        permissionRequest.requestCode = 1024;
        permissionRequest.permissions = CAMERA;
        if (permissionRequest.allGranted(permissionRequest.checkPermissions(this, CAMERA))) {
            showFragment(FragmentType.FaceLiveFragment, null);
        } else {
            permissionRequest.requestPermissions2(this, 1024, CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1024) return;
        permissionRequest.grantResults = grantResults;
        if (grantResults.length > 0 && permissionRequest.allGranted(grantResults)) {
            showFragment(FragmentType.FaceLiveFragment, null);
        } else if (permissionRequest.shouldShowRationale(this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(permissionRequest.messages.requestMessage);
            builder.setPositiveButton("确定", new PermissionRetryClickListener(permissionRequest, this, CAMERA));
            builder.setNegativeButton("取消", new PermissionDeniedDialogClickListener(permissionRequest, this, CAMERA));
            builder.setOnCancelListener(new PermissionDeniedCancelListener(permissionRequest, this, CAMERA));
            dialog = builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(permissionRequest.messages.settingsMessage);
            builder.setPositiveButton("去设置", new PermissionSettingsClickListener(permissionRequest, this, 1024));
            builder.setNegativeButton("取消", new PermissionDeniedClickListener(permissionRequest, this, CAMERA, grantResults));
            builder.setOnCancelListener(new PermissionCancelListener(permissionRequest, this, CAMERA, grantResults));
            dialog = builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1024) return;
        int[] states = permissionRequest.checkPermissions(this, CAMERA);
        if (permissionRequest.allGranted(states)) {
            showFragment(FragmentType.FaceLiveFragment, null);
        } else {
            permissionRequest.handlePermissionDenied(this, CAMERA, states);
        }
    }

    public void showFragment(FragmentType type, Bundle args) {
        if (type == FragmentType.FaceLiveFragment) {
            FaceVerifyFragment fragment = new FaceVerifyFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    /** The liveness check passed: the frame goes to the server for comparison. */
    public void onLiveCheckDone() {
        CompareBody body = new CompareBody();
        WbCloudFaceVerifySdk.InputData input = faceVerifySdk.getInputData();
        body.faceId = input.faceId;
        body.orderNo = input.orderNo;
        body.userId = input.openApiUserId;
        body.image = Base64.encodeToString(new byte[64 * 64], Base64.NO_WRAP);
        WeHttp.post("https://face.example/face/api/compare").bodyJson(body).execute(new WeReq.Callback<CompareResponse>() {
            @Override
            public void onStart(WeReq req) {
            }

            @Override
            public void onSuccess(WeReq req, CompareResponse response) {
                WbFaceVerifyResult result = new WbFaceVerifyResult(response != null && "0".equals(response.code));
                result.setOrderNo(faceVerifySdk.getOrderNo());
                if (response != null && response.result != null) {
                    result.setSign(response.result.sign);
                    result.setLiveRate(response.result.liveRate);
                    result.setSimilarity(response.result.similarity);
                }
                if (!result.isSuccess()) {
                    result.setError(WbCloudFaceVerifySdkErrors.compare(response));
                }
                finishWith(result);
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e) {
                WbFaceVerifyResult result = new WbFaceVerifyResult(false);
                result.setOrderNo(faceVerifySdk.getOrderNo());
                result.setError(WbCloudFaceVerifySdkErrors.network(msg));
                finishWith(result);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void finishWith(WbFaceVerifyResult result) {
        faceVerifySdk.setIsFinishedVerify(true);
        if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
            faceVerifySdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        finish();
    }

    public enum FragmentType { FaceLiveFragment, FaceResultFragment }

    static class CompareBody {
        String faceId, orderNo, userId, image;
    }

    static class CompareResponse extends BaseResponse {
        CompareResult result;
    }

    static class CompareResult {
        String sign, liveRate, similarity;
    }
}
