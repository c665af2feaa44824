/*
 * Receives the outcome of a face-verification SDK session and decides whether to report it to the
 * server. Every branch logs a message through the activity's logFaceSdkMessage. Only a non-null
 * result whose isSuccess() is true sends the FaceSignModel's order number to submitFaceVerify, and
 * RealNameSubmitCallback handles the response. Every other outcome ends in showResult with a
 * failure message: a null result, or a failure with or without an error object.
 */
package identityauth.callback;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.model.FaceSignModel;
import com.sydenex.worker.view.identityauth.RealNameCertificationStep2Activity;

import app.util.text.builder.StringBuilders;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

// 人脸核身结果回调
public final class FaceVerifyResultListener implements WbCloudFaceVeirfyResultListener {

    /**
     * The step-2 activity that receives the log messages and the failure display, and that scopes
     * the submit request's lifecycle.
     */
    public final RealNameCertificationStep2Activity activity;
    /**
     * Supplies the order_no that is sent to the server once verification succeeds.
     */
    public final FaceSignModel faceModel;

    public FaceVerifyResultListener(RealNameCertificationStep2Activity activity, FaceSignModel faceModel) {
        super();
        this.activity = activity;
        this.faceModel = faceModel;
    }

    @Override
    public final void onFinish(WbFaceVerifyResult faceVerifyResult) {
        // Each branch below assigns this flag, so submission and failure display are decided at a
        // single point at the end.
        boolean success;
        RealNameCertificationStep2Activity activity = this.activity;
        FaceSignModel faceModel = this.faceModel;
        // Throws NullPointerException if the activity reference is null, before anything is
        // logged.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (faceVerifyResult != null) {
            if (faceVerifyResult.isSuccess()) {
                success = true;
                activity.logFaceSdkMessage(StringBuilders.of("刷脸成功! liveRate=").append((Object) faceVerifyResult.getLiveRate()).append("; similarity=").append((Object) faceVerifyResult.getSimilarity()).toString());
            } else {
                WbFaceError error = faceVerifyResult.getError();
                if (error != null) {
                    activity.logFaceSdkMessage(StringBuilders.of("刷脸失败！domain=").append((Object) error.getDomain()).append(" ;code= ").append((Object) error.getCode()).append(" ;desc=").append((Object) error.getDesc()).append(";reason=").append((Object) error.getReason()).toString());
                    // Only failures from this error domain also log liveRate and similarity; other
                    // failures log just the error fields.
                    if (Intrinsics.areEqual(error.getDomain(), "WBFaceErrorDomainCompareServer")) {
                        activity.logFaceSdkMessage(StringBuilders.of("对比失败，liveRate=").append((Object) faceVerifyResult.getLiveRate()).append("; similarity=").append((Object) faceVerifyResult.getSimilarity()).toString());
                    }
                } else {
                    activity.logFaceSdkMessage("sdk返回error为空！");
                }
                success = false;
            }
        } else {
            activity.logFaceSdkMessage("sdk返回结果为空！");
            success = false;
        }
        if (success) {
            String orderNo = faceModel.order_no;
            // Throws NullPointerException if the signing model has no order number, instead of
            // sending a request without it.
            Intrinsics.checkNotNullExpressionValue(orderNo, "faceModel.order_no");
            RequestParam requestParam = new RequestParam();
            requestParam.put("order_no", orderNo);
            // The request is subscribed on the IO scheduler and its result is observed on the main
            // thread. The subscription is tied to the activity through
            // LifecycleScopes.bindToLifecycle.
            ApiClient.getAccountApi().submitFaceVerify(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity)).subscribe(new RealNameSubmitCallback(activity));
            // Returning here keeps the failure message below from showing after a successful
            // verification.
            return;
        }
        activity.showResult("认证失败！", false);
    }
}
