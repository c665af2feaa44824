/*
 * Recomputes the submit button's enabled state on the change password screen from the current
 * contents of its three input fields.
 */
package app.settings.account;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText;
import com.sydenex.worker.R;
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity;

import app.listener.OnInputChangedListener;
import lib.common.util.CommonUtils;

/**
 * Re-evaluated on every input change. The submit button is enabled only while phone, new password
 * and verification code all pass CommonUtils.isValidInput.
 */
public final class SubmitButtonStateUpdater implements OnInputChangedListener {
    public final ChangePasswordActivity activity;

    public SubmitButtonStateUpdater(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onInputChanged() {
        Button button = (Button) activity.findViewById(R.id.btnSubmit);
        if (button != null) {
            // The && chain short-circuits, so once one field fails CommonUtils.isValidInput the
            // later fields are not read for this update.
            button.setEnabled(CommonUtils.isValidInput(activity,
                    CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etUserPhone)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (ClearAppCompatEditText) activity.findViewById(R.id.etNewPassword)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (AppCompatEditText) activity.findViewById(R.id.etVerificationCode))));
        }
    }
}
