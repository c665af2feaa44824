/*
 * Ties the registration screen's verification code layout to the phone field. On each input change
 * it reads the phone text through AccountUtils.getInputText and resets the layout. It then sets
 * the layout's text appearance from AccountUtils.isPhoneNumber.
 */
package app.account.callback;

import app.listener.OnInputChangedListener;
import app.util.AccountUtils;

import com.sydenex.view.base.activity.BaseActivity;
import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.RegisterActivity;

/**
 * Runs on each input change of the registration phone field and keeps the verification code layout
 * in step with it.
 */
public final class RegisterCodeStateUpdater implements OnInputChangedListener {
    public final RegisterActivity activity;

    public RegisterCodeStateUpdater(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onInputChanged() {
        BaseActivity registerActivity = this.activity;
        // The phone view must be a ClearAppCompatEditText, or this cast throws ClassCastException.
        ClearAppCompatEditText phoneField = (ClearAppCompatEditText) registerActivity.findViewById(R.id.etRegisterPhone);
        // The phone is read before any layout lookup, so it is read even when the layout is
        // absent.
        String phone = AccountUtils.getInputText(registerActivity, phoneField);
        VerifyCodeTextInputLayout verifyCodeTextInputLayout = (VerifyCodeTextInputLayout) registerActivity.findViewById(R.id.ctilRegisterVerificationCode);
        if (verifyCodeTextInputLayout != null) {
            // The layout is reset on every change, before the number is checked again. Any edit to
            // the number therefore restarts its state.
            verifyCodeTextInputLayout.reset();
        }
        // The text appearance is set to true only for a string that isPhoneNumber accepts, and to
        // false otherwise. If a lookup returns null, that step is skipped.
        if (AccountUtils.isPhoneNumber(phone)) {
            // Each branch looks the layout up again by the same id, so it acts on the view reset
            // above. Together, the if and else pass on the isPhoneNumber result, just as one
            // applyTextAppearance call with that result would.
            VerifyCodeTextInputLayout codeLayout = (VerifyCodeTextInputLayout) registerActivity.findViewById(R.id.ctilRegisterVerificationCode);
            if (codeLayout != null) {
                codeLayout.applyTextAppearance(true);
            }
        } else {
            VerifyCodeTextInputLayout codeLayout = (VerifyCodeTextInputLayout) registerActivity.findViewById(R.id.ctilRegisterVerificationCode);
            if (codeLayout != null) {
                codeLayout.applyTextAppearance(false);
            }
        }
    }
}
