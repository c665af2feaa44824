/*
 * Handles the reset-password button on RetrievePasswordActivity. The click goes ahead only when
 * the activity's phone, password and verification-code checks all return false. It then reads the
 * phone, new password, repeated password and code fields into a RequestParam and posts it through
 * the account API's retrievePassword call. The request runs on the IO scheduler and its result
 * arrives on the main thread. Before RetrievePasswordCallback subscribes, the stream is bound to
 * the activity's lifecycle through LifecycleScopes.
 */
package app.account.callback;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import app.util.AccountUtils;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.activity.RetrievePasswordActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ResetPasswordClickListener implements View.OnClickListener {
    /**
     * The activity supplies both the input checks and the fields that are read on each click.
     */
    public final RetrievePasswordActivity activity;

    public ResetPasswordClickListener(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        RetrievePasswordActivity retrievePasswordActivity = this.activity;
        // Any check that returns true ends the click without a request. The || stops at the first
        // true, so with a failing phone number the password and code checks never run.
        if (retrievePasswordActivity.checkPhoneNumber() || retrievePasswordActivity.checkPassword() || retrievePasswordActivity.checkVerificationCode()) {
            return;
        }
        RequestParam requestParam = new RequestParam();
        ClearAppCompatEditText phoneField = (ClearAppCompatEditText) retrievePasswordActivity.findViewById(R.id.etUserPhone);
        // Each value is read through AccountUtils.getInputText with the activity. All four keys
        // are put before createRequestBody is called, so the body carries the complete set.
        requestParam.put("phone", AccountUtils.getInputText(retrievePasswordActivity, phoneField));
        ClearAppCompatEditText passwordField = (ClearAppCompatEditText) retrievePasswordActivity.findViewById(R.id.etNewPassword);
        requestParam.put("password", AccountUtils.getInputText(retrievePasswordActivity, passwordField));
        ClearAppCompatEditText passwordAgainField = (ClearAppCompatEditText) retrievePasswordActivity.findViewById(R.id.etNewPassword);
        requestParam.put("password_again", AccountUtils.getInputText(retrievePasswordActivity, passwordAgainField));
        AppCompatEditText codeField = (AppCompatEditText) retrievePasswordActivity.findViewById(R.id.etVerificationCode);
        requestParam.put("verify_code", AccountUtils.getInputText(retrievePasswordActivity, codeField));
        // The request body is built once, from the keys already put.
        ApiClient.getAccountApi().retrievePassword(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(retrievePasswordActivity)).subscribe(new RetrievePasswordCallback(retrievePasswordActivity));
    }
}
