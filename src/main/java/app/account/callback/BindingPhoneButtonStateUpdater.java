/*
 * Keeps the phone binding screen's submit button in step with its input. Each input change looks
 * the button up again and enables it only when the phone field and the verification code field
 * both pass CommonUtils.isValidInput.
 */
package app.account.callback;

import android.widget.Button;
import android.widget.EditText;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.BindingPhoneActivity;

import app.listener.OnInputChangedListener;
import lib.common.util.CommonUtils;

/**
 * Re-evaluated on every input change. The submit button is enabled only while every field of the
 * screen passes CommonUtils.isValidInput.
 */
public final class BindingPhoneButtonStateUpdater implements OnInputChangedListener {
    public final BindingPhoneActivity activity;

    public BindingPhoneButtonStateUpdater(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputChanged() {
        Button button = (Button) activity.findViewById(R.id.btnSubmit);
        // If the layout has no button, nothing changes. Because of &&, the code field is read only
        // once the phone passes.
        if (button != null) {
            button.setEnabled(CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etUserPhone)))
                    && CommonUtils.isValidInput(activity, CommonUtils.getText(activity, (EditText) activity.findViewById(R.id.etVerificationCode))));
        }
    }
}
