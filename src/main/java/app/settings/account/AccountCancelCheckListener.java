/*
 * Keeps the apply button on the account cancellation screen enabled only while the attached check
 * box is checked, mirroring each checked-state change onto the button.
 */
package app.settings.account;

import android.widget.Button;
import android.widget.CompoundButton;

import com.sydenex.worker.R;
import com.sydenex.worker.view.settings.activity.AccountCancellationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AccountCancelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountCancellationActivity activity;

    public AccountCancelCheckListener(AccountCancellationActivity accountCancellationActivity) {
        this.activity = accountCancellationActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The button is looked up again on each change rather than held, and a layout without
        // btnApply makes the toggle a no-op instead of throwing.
        Button button = (Button) activity.findViewById(R.id.btnApply);
        if (button != null) {
            button.setEnabled(isChecked);
        }
    }
}
