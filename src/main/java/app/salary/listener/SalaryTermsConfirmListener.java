/*
 * Records that the current user accepted the salary service terms, then closes the terms screen,
 * first opening the order center when the screen was reached from an order flow.
 */
package app.salary.listener;

import android.content.Intent;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.main.activity.SalaryServiceTermsActivity;
import com.sydenex.worker.view.order.activity.OrderCenterActivity;

import common.base.util.PreferenceUtils;

public final class SalaryTermsConfirmListener implements View.OnClickListener {
    public final SalaryServiceTermsActivity activity;

    @Override
    public final void onClick(View v) {
        Integer viewId;
        if (v == null) {
            viewId = null;
        } else {
            viewId = v.getId();
        }
        // Only the confirm button counts; a null view or any other view is ignored.
        if (viewId == null || viewId.intValue() != R.id.btn_confirm) {
            return;
        }
        // The key embeds the user id, so each user on the device has a separate acceptance flag.
        String key = String.format("has_read_order_tips_%s", PreferenceUtils.getUserId());
        PreferenceUtils.putPreference(key, true);
        if (this.activity.fromOrder) {
            this.activity.startActivity(new Intent(this.activity, OrderCenterActivity.class));
        }
        this.activity.finish();
    }

    public SalaryTermsConfirmListener(SalaryServiceTermsActivity activity) {
        this.activity = activity;
    }
}
