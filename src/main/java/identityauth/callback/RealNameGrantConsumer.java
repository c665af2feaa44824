/*
 * Handles the result of the permission request in step 1 of real-name certification. When
 * permission is granted, it requests a face-sign model if the activity has none, and otherwise
 * starts OCR directly. A denial does nothing.
 */
package identityauth.callback;

import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

// 申请权限回调
public final class RealNameGrantConsumer implements Consumer<Boolean> {

    public final RealNameCertificationStep1Activity activity;

    public RealNameGrantConsumer(RealNameCertificationStep1Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void accept(Boolean granted) {
        RealNameCertificationStep1Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        // Unboxing here depends on the check above, which throws with the name granted if the
        // value is null.
        if (granted) {
            if (activity.faceSignModel == null) {
                activity.requestFaceSign(true);
            } else {
                activity.startOcr();
            }
        }
    }
}
