/*
 * Sends a login verification code request when the code field's send action is tapped. If
 * activity.checkPhoneNumber() returns true, the tap only resets the code layout. Otherwise the
 * phone text and type "2" go into a RequestParam, sendVerifyCode posts it, and LoginCodeCallback
 * receives the reply.
 */
package app.account.callback;

import android.widget.EditText;
import android.widget.TextView;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import app.ui.quantity.watcher.ActionClickListener;
import app.util.AccountUtils;

import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.activity.LoginActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Send-code tap of the verification code field: an invalid phone resets the field, a valid one
 * requests a code of type "2" for that number.
 */
public final class LoginSendCodeListener implements ActionClickListener {
    public final LoginActivity activity;

    public LoginSendCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(TextView textView) {
        // The early return holds even if the layout lookup gives null, so no request leaves on a
        // true check.
        if (activity.checkPhoneNumber()) {
            VerifyCodeTextInputLayout verifyCodeTextInputLayout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilLoginVerificationCode);
            if (verifyCodeTextInputLayout != null) {
                verifyCodeTextInputLayout.reset();
            }
            return;
        }
        RequestParam requestParam = new RequestParam();
        requestParam.put("phone", AccountUtils.getInputText(activity, (EditText) activity.findViewById(R.id.etLoginPhone)));
        requestParam.put("type", "2");
        // The work runs on the IO scheduler and the reply is delivered on the main thread, after
        // the chain passes through LifecycleScopes.bindToLifecycle(activity).
        ApiClient.getAccountApi().sendVerifyCode(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity)).subscribe(new LoginCodeCallback(activity));
    }
}
