/*
 * Runs when the user accepts the privacy agreement: initializes push and the unicorn client with
 * the application context and saves TRUE under the worker_agree_privacy_agreement key. Only after
 * these steps does the dialog's callback get to decide whether the dialog closes.
 */
package app.main.listeners;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.sydenex.worker.MainApplication;
import com.sydenex.worker.view.main.PrivacyAgreementDialog;

import java.util.Objects;

import app.push.PushInitializer;
import app.push.UnicornInitializer;
import app.util.AccountUtils;

/**
 * <p>同意隐私协议</p>
 *
 */
public final class PrivacyAgreeClickListener implements View.OnClickListener {

    public final PrivacyAgreementDialog dialog;

    public PrivacyAgreeClickListener(PrivacyAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Application application = MainApplication.instance;
        PushInitializer.init(application == null ? null : application.getApplicationContext());
        Context applicationContext = MainApplication.instance.getApplicationContext();
        UnicornInitializer.INSTANCE.initUnicorn(applicationContext);
        AccountUtils.putValue("worker_agree_privacy_agreement", Boolean.TRUE);
        PrivacyAgreementDialog.Callback callback = dialog.callback;
        Boolean handled = null;
        if (callback != null) {
            handled = callback.onAgree(view);
        }
        // The dialog is dismissed unless a callback exists and returns TRUE; a missing callback,
        // null or false all dismiss it. The setup and saved flag above happen either way.
        if (!Objects.equals(handled, Boolean.TRUE)) {
            dialog.dismissAllowingStateLoss();
        }
    }

}
