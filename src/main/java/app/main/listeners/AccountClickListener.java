/*
 * Routes taps on the account fragment's views by view id: each known id opens an activity, shows a
 * toast or opens the order list at a fixed index, all through the fragment. Login state from
 * AccountUtils is read at click time, so the same view leads to different screens before and after
 * login.
 */
package app.main.listeners;

import android.content.Context;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.EditProfileActivity;
import com.sydenex.worker.view.account.activity.InviteActivity;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.main.AccountFragment;
import com.sydenex.worker.view.settings.activity.HelpAndFeedbackActivity;
import com.sydenex.worker.view.settings.activity.SettingsActivity;

import app.toast.CustomToast;
import app.util.AccountUtils;

/**
 * <p>点击事件监听类</p>
 *
 */
public final class AccountClickListener implements View.OnClickListener {

    /**
     * Fragment whose openActivity, openOrderList and mContext every branch uses; set once in the
     * constructor.
     */
    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null view has no id to switch on, so the click is ignored.
        if (view == null) {
            return;
        }
        // Cases match the view ids of the fragment layout.
        switch (view.getId()) {
            case R.id.ivSettings:
                fragment.openActivity(SettingsActivity.class);
                break;
            // Avatar and nickname share one branch: logged-in users go to profile editing, others
            // to registration rather than login.
            case R.id.ivAvatar:
            case R.id.tvNickName:
                if (AccountUtils.isLoggedIn()) {
                    fragment.openActivity(EditProfileActivity.class);
                } else {
                    fragment.openActivity(RegisterActivity.class);
                }
                break;
            case R.id.tv_invite:
                if (AccountUtils.isLoggedIn()) {
                    fragment.openActivity(InviteActivity.class);
                } else {
                    fragment.openActivity(LoginActivity.class);
                }
                break;
            // Reward record and review manager open no screen; each only shows a fixed toast text
            // using the fragment's context.
            case R.id.tv_reward_record: {
                Context context = fragment.mContext;
                CustomToast.INSTANCE.show(context, "\u5956\u60e9");
                break;
            }
            case R.id.tv_review_manager: {
                Context context = fragment.mContext;
                CustomToast.INSTANCE.show(context, "\u8bc4\u4ef7");
                break;
            }
            case R.id.tv_help:
                fragment.openActivity(HelpAndFeedbackActivity.class);
                break;
            // Each order view passes its own fixed index, from 0 for show-more up to 4 for
            // completed, so changing these values changes which list openOrderList opens.
            case R.id.tv_show_more:
                fragment.openOrderList(0);
                break;
            case R.id.tv_waiting_construction:
                fragment.openOrderList(1);
                break;
            case R.id.tv_under_construction:
                fragment.openOrderList(2);
                break;
            case R.id.tv_waiting_acceptance:
                fragment.openOrderList(3);
                break;
            case R.id.tv_completed:
                fragment.openOrderList(4);
                break;
            default:
                break;
        }
    }

}
