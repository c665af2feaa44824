/*
 * Keeps the registration button in step with the form. Each input change enables it only when the
 * phone, password and verification code fields all pass CommonUtils.isValidInput.
 */
package app.account.callback;

import android.widget.Button;
import android.widget.EditText;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.RegisterActivity;

import app.listener.OnInputChangedListener;
import lib.common.util.CommonUtils;

/**
 * Re-evaluated on every input change. The submit button is enabled only while every field of the
 * screen passes CommonUtils.isValidInput.
 */
public final class RegisterButtonStateUpdater implements OnInputChangedListener {
    public final RegisterActivity activity;

    public RegisterButtonStateUpdater(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputChanged() {
        Button button = (Button) activity.findViewById(R.id.btnRegister);
        if (button != null) {
            // The fields are checked in that order, and && stops at the first failure; an absent
            // button leaves everything unchanged. For example, a password that fails keeps the
            // button disabled, and the code field is never read.
            button.setEnabled(CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etRegisterPhone)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etRegisterPassword)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etRegisterVerificationCode))));
        }
    }
}
