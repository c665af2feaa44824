/*
 * Ties the login screen's verification code layout to the login phone field. Each input change
 * reads the phone, resets the layout and sets its text appearance to the
 * AccountUtils.isPhoneNumber result.
 */
package app.account.callback;

import android.widget.EditText;

import app.listener.OnInputChangedListener;
import app.util.AccountUtils;

import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.LoginActivity;

/**
 * Runs on each input change of the phone field and keeps the verification code layout in step
 * with it: reset first, then the prompt is enabled only for a valid phone number.
 */
public final class LoginCodeStateUpdater implements OnInputChangedListener {
    public final LoginActivity activity;

    public LoginCodeStateUpdater(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputChanged() {
        String phone = AccountUtils.getInputText(activity, (EditText) activity.findViewById(R.id.etLoginPhone));
        VerifyCodeTextInputLayout verifyCodeTextInputLayout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilLoginVerificationCode);
        // With no layout, the phone is still read and both layout steps are skipped. Reset goes
        // first, so the appearance set after it is the one that stays.
        if (verifyCodeTextInputLayout != null) {
            verifyCodeTextInputLayout.reset();
            verifyCodeTextInputLayout.applyTextAppearance(AccountUtils.isPhoneNumber(phone));
        }
    }
}
