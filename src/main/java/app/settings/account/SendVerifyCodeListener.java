/*
 * Sends a verification code request for the phone number typed on the change password screen when
 * the send action is clicked. If checkPhoneNumber returns true, the verification code layout is
 * reset and nothing is sent. Otherwise the phone and a type value are posted to the account API
 * and the outcome goes to VerifyCodeCallback.
 */
package app.settings.account;

import android.widget.TextView;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import app.ui.quantity.watcher.ActionClickListener;
import lib.common.util.CommonUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class SendVerifyCodeListener implements ActionClickListener {
    public final ChangePasswordActivity activity;

    public SendVerifyCodeListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(TextView textView) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.checkPhoneNumber()) {
            // The layout id is used exactly as the layout defines it, and a missing view is
            // skipped rather than treated as an error.
            VerifyCodeTextInputLayout layout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilVerificationCodee);
            if (layout != null) {
                layout.reset();
            }
        } else {
            RequestParam param = new RequestParam();
            param.put("phone", CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etUserPhone)));
            // The type is sent as the string "3", not a number, and the value is fixed for every
            // request from this screen.
            param.put("type", "3");
            // Runs off the main thread and delivers the result to VerifyCodeCallback on the main
            // thread. The subscription is bound to the activity's lifecycle.
            ApiClient.getAccountApi().sendVerifyCode(param.createRequestBody()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity))
                    .subscribe(new VerifyCodeCallback(activity));
        }
    }
}
