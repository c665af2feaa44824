/*
 * A Runnable that sets the registration screen's tvToast and ivTiangle views to GONE.
 */
package app.account.callback;

import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.RegisterActivity;

/**
 * Hides the agreement hint and its triangle that the register tap showed.
 */
public final class RegisterToastHider implements Runnable {
    public final RegisterActivity activity;

    public RegisterToastHider(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each view is looked up and null-checked on its own, so a missing one does not stop the
        // other from being hidden. GONE also frees the space they took in the layout.
        View toast = activity.findViewById(R.id.tvToast);
        if (toast != null) {
            toast.setVisibility(View.GONE);
        }
        View triangle = activity.findViewById(R.id.ivTiangle);
        if (triangle != null) {
            triangle.setVisibility(View.GONE);
        }
    }
}
