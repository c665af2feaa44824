/*
 * Keeps the login button in step with the login inputs. Each input change enables it only when the
 * phone field and one second field both pass CommonUtils.isValidInput.
 */
package app.account.callback;

import android.widget.Button;
import android.widget.EditText;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.LoginActivity;

import app.listener.OnInputChangedListener;
import lib.common.util.CommonUtils;

/**
 * Re-evaluated on every input change. The submit button is enabled only while every field of the
 * screen passes CommonUtils.isValidInput.
 */
public final class LoginButtonStateUpdater implements OnInputChangedListener {
    public final LoginActivity activity;

    public LoginButtonStateUpdater(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputChanged() {
        Button button = (Button) activity.findViewById(R.id.btnLogin);
        if (button != null) {
            // isNormalLogin() picks the second field: etLoginPassword on true and
            // etLoginVerificationCode on false. It is read on each call, so the button follows a
            // mode switch only once this runs again.
            button.setEnabled(CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etLoginPhone)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(activity.isNormalLogin() ? R.id.etLoginPassword : R.id.etLoginVerificationCode))));
        }
    }
}
