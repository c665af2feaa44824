/*
 * Switches the sign-in detail form between template and custom text modes. Checking shows the
 * template group and hides the custom text field, updates the title, re-anchors the picture list
 * below whichever input is visible, then re-evaluates the confirm button.
 */
package app.order.listener;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.util.DensityUtilKtKt;
import com.sydenex.worker.R;
import com.sydenex.worker.view.order.activity.SignInDetailActivity;

import common.base.util.PreferenceUtils;

public final class SignInTemplateToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SignInDetailActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtils.setVisible(activity.findViewById(R.id.group_template), isChecked);
        PreferenceUtils.setVisible(activity.findViewById(R.id.et_custom_content), !isChecked);
        ((TextView) activity.findViewById(R.id.tv_sign_title)).setText(activity.getString(isChecked ?
                R.string.sign_template : R.string.sign_custom));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) activity.findViewById(R.id.csl_root));
        // The old top constraint is cleared first so the picture list ends up anchored to exactly
        // one view after the connect below.
        constraintSet.clear(R.id.rv_pic, ConstraintSet.TOP);
        if (isChecked) {
            // Both branches keep a 22dp gap, converted to pixels for the current screen density.
            constraintSet.connect(R.id.rv_pic, ConstraintSet.TOP, R.id.group_template, ConstraintSet.BOTTOM, DensityUtilKtKt.dpToPxInt(activity, 22));
        } else {
            constraintSet.connect(R.id.rv_pic, ConstraintSet.TOP, R.id.et_custom_content, ConstraintSet.BOTTOM, DensityUtilKtKt.dpToPxInt(activity, 22));
        }
        constraintSet.applyTo((ConstraintLayout) activity.findViewById(R.id.csl_root));
        // Runs after the layout change so the button reflects the mode just chosen.
        activity.updateConfirmButton();
    }

    public SignInTemplateToggleListener(SignInDetailActivity activity) {
        this.activity = activity;
    }
}
