/*
 * Listens for input changes on the change password screen, resets the verification code layout,
 * and chooses its text appearance by whether the typed phone passes CommonUtils.isPhoneNumber.
 */
package app.settings.account;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout;
import com.sydenex.worker.R;
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity;

import app.listener.OnInputChangedListener;
import lib.common.util.CommonUtils;

public final class VerifyCodeStateUpdater implements OnInputChangedListener {
    public final ChangePasswordActivity activity;

    public VerifyCodeStateUpdater(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onInputChanged() {
        String phone = CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etUserPhone));
        VerifyCodeTextInputLayout layout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilVerificationCodee);
        // The reset runs on every input change, before the appearance is chosen, so the appearance
        // call always follows a reset.
        if (layout != null) {
            layout.reset();
        }
        // the send button is only enabled for a valid phone number
        if (CommonUtils.isPhoneNumber(phone)) {
            // The same layout is looked up again in each branch; a missing view in either branch
            // skips the appearance change without error.
            VerifyCodeTextInputLayout codeLayout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilVerificationCodee);
            if (codeLayout != null) {
                codeLayout.applyTextAppearance(true);
            }
        } else {
            VerifyCodeTextInputLayout codeLayout = (VerifyCodeTextInputLayout) activity.findViewById(R.id.ctilVerificationCodee);
            if (codeLayout != null) {
                codeLayout.applyTextAppearance(false);
            }
        }
    }
}
