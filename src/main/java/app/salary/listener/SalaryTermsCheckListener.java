/*
 * Enables the salary terms confirm button only while the agreement box is checked, so unchecking
 * disables it again; the button is looked up on every change.
 */
package app.salary.listener;

import android.widget.Button;
import android.widget.CompoundButton;

import com.sydenex.worker.R;
import com.sydenex.worker.view.main.activity.SalaryServiceTermsActivity;

public final class SalaryTermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SalaryServiceTermsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Button button = (Button) activity.findViewById(R.id.btn_confirm);
        button.setEnabled(isChecked);
    }

    public SalaryTermsCheckListener(SalaryServiceTermsActivity activity) {
        this.activity = activity;
    }
}
