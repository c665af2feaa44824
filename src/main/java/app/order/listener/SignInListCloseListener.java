/*
 * Closes the sign-in list screen on any click; the clicked view is not inspected, so it can be
 * attached to any close control.
 */
package app.order.listener;

import android.view.View;

import com.sydenex.worker.view.order.activity.SignInListActivity;

public final class SignInListCloseListener implements View.OnClickListener {
    public final SignInListActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public SignInListCloseListener(SignInListActivity activity) {
        this.activity = activity;
    }
}
