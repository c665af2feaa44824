/*
 * Handles refusal of the privacy agreement: unless the dialog's callback claims the event by
 * returning TRUE, the dialog is dismissed and the app exits.
 */
package app.main.listeners;

import android.view.View;

import com.sydenex.BaseApplication;
import com.sydenex.worker.MainApplication;
import com.sydenex.worker.view.main.PrivacyAgreementDialog;

import java.util.Objects;

/**
 * <p>不同意隐私协议</p>
 *
 */
public final class PrivacyDisagreeClickListener implements View.OnClickListener {

    public final PrivacyAgreementDialog dialog;

    public PrivacyDisagreeClickListener(PrivacyAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyAgreementDialog.Callback callback = dialog.callback;
        Boolean handled = callback == null ? null : callback.onDisagree(view);
        if (!Objects.equals(handled, Boolean.TRUE)) {
            dialog.dismissAllowingStateLoss();
            BaseApplication application = MainApplication.instance;
            // exitApp runs only when the application instance is set; the dismiss above happens
            // either way.
            if (application != null) {
                application.exitApp();
            }
        }
    }

}
