/*
 * Submits a password reset when the attached view is clicked on the change password screen. It
 * runs the activity's three field checks and, only when each returns false, posts phone, new
 * password, repeated password and verification code to the account API. The response reaches
 * PasswordChangeCallback on the main thread, bound to the activity's lifecycle.
 */
package app.settings.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import lib.common.util.CommonUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangeClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public PasswordChangeClickListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The checks short-circuit: once checkPhoneNumber returns true, checkPassword and
        // checkVerificationCode are not called and no request is sent.
        if (!activity.checkPhoneNumber() && !activity.checkPassword() && !activity.checkVerificationCode()) {
            RequestParam param = new RequestParam();
            param.put("phone", CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etUserPhone)));
            param.put("password", CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etNewPassword)));
            param.put("password_again", CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etNewPassword)));
            param.put("verify_code", CommonUtils.getText(activity, (AppCompatEditText) activity.findViewById(R.id.etVerificationCode)));
            // The network call runs on the IO scheduler and the result is observed on the main
            // thread, so the callback may touch views; the lifecycle binding ties the subscription
            // to the activity.
            ApiClient.getAccountApi().resetPassword(param.createRequestBody()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity))
                    .subscribe(new PasswordChangeCallback(activity));
        }
    }
}
