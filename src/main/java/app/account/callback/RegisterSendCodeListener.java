/*
 * Sends a registration verification code request when the code field's send action is tapped. A
 * true activity.checkPhoneNumber() only resets the code layout. Otherwise a RequestParam with the
 * phone text and type "1" goes out through sendVerifyCode, and RegisterCodeCallback gets the
 * reply.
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
import com.sydenex.worker.view.account.activity.RegisterActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Send-code tap of the verification code field: an invalid phone resets the field, a valid one
 * requests a code of type "1" for that number.
 */
public final class RegisterSendCodeListener implements ActionClickListener {
    public final RegisterActivity activity;

    public RegisterSendCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(TextView textView) {
        // A true check returns before any request, whether or not the layout was found.
        if (activity.checkPhoneNumber()) {
            VerifyCodeTextInputLayout verifyCodeTextInputLayout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilRegisterVerificationCode);
            if (verifyCodeTextInputLayout != null) {
                verifyCodeTextInputLayout.reset();
            }
            return;
        }
        RequestParam requestParam = new RequestParam();
        requestParam.put("phone", AccountUtils.getInputText(activity, (EditText) activity.findViewById(R.id.etRegisterPhone)));
        requestParam.put("type", "1");
        // The request runs on the IO scheduler and the reply is observed on the main thread. The
        // chain goes through LifecycleScopes.bindToLifecycle(activity) before subscribing.
        ApiClient.getAccountApi().sendVerifyCode(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity)).subscribe(new RegisterCodeCallback(activity));
    }
}
