/*
 * Opens the messages service screen from the help and feedback activity when the attached view is
 * clicked.
 */
package app.settings.account;

import android.view.View;

import com.sydenex.worker.view.messages.activity.MessagesServiceActivity;
import com.sydenex.worker.view.settings.activity.HelpAndFeedbackActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HelpFeedbackClickListener implements View.OnClickListener {
    public HelpFeedbackClickListener(HelpAndFeedbackActivity helpAndFeedbackActivity) {
        activity = helpAndFeedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The clicked view is ignored; navigation always goes through the activity's openActivity
        // helper.
        activity.openActivity(MessagesServiceActivity.class);
    }


    public final HelpAndFeedbackActivity activity;

}
