/*
 * Asks the server to send a verification code when the code button on the retrieve-password screen
 * is tapped. If the activity's phone check returns true, the verification-code input layout is
 * reset and nothing is sent. Otherwise the phone number and a type value go into a RequestParam,
 * and sendVerifyCode runs on the IO scheduler. RetrievePasswordCodeCallback gets the result on the
 * main thread, scoped to the activity's lifecycle.
 */
package app.account.callback;

import android.widget.TextView;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import app.ui.quantity.watcher.ActionClickListener;
import app.util.AccountUtils;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.activity.RetrievePasswordActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SendCodeClickListener implements ActionClickListener {
    public final RetrievePasswordActivity activity;

    public SendCodeClickListener(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void onClick(TextView textView) {
        RetrievePasswordActivity retrievePasswordActivity = this.activity;
        // On a true phone check the layout looked up by ctilVerificationCodee is reset if it is
        // found. Either way, the method returns before building any request.
        if (retrievePasswordActivity.checkPhoneNumber()) {
            VerifyCodeTextInputLayout verifyCodeTextInputLayout = (VerifyCodeTextInputLayout) retrievePasswordActivity.findViewById(R.id.ctilVerificationCodee);
            if (verifyCodeTextInputLayout != null) {
                verifyCodeTextInputLayout.reset();
                return;
            }
            return;
        }
        RequestParam requestParam = new RequestParam();
        ClearAppCompatEditText phoneField = (ClearAppCompatEditText) retrievePasswordActivity.findViewById(R.id.etUserPhone);
        requestParam.put("phone", AccountUtils.getInputText(retrievePasswordActivity, phoneField));
        // type is sent as the fixed string "3" on every request from this listener.
        requestParam.put("type", "3");
        ApiClient.getAccountApi().sendVerifyCode(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(retrievePasswordActivity)).subscribe(new RetrievePasswordCodeCallback(retrievePasswordActivity));
    }
}
