package app.main.listeners;

import android.content.Context;
import android.view.View;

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

    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        // Cases match literal view ids, which must stay equal to the ids in the fragment layout.
        switch (view.getId()) {
            case 2131296682:
                fragment.openActivity(SettingsActivity.class);
                break;
            // Both ids open the profile editor when logged in, otherwise registration.
            case 2131296672:
            case 2131297221:
                if (AccountUtils.isLoggedIn()) {
                    fragment.openActivity(EditProfileActivity.class);
                } else {
                    fragment.openActivity(RegisterActivity.class);
                }
                break;
            // Invite falls back to login rather than registration.
            case 2131297292:
                if (AccountUtils.isLoggedIn()) {
                    fragment.openActivity(InviteActivity.class);
                } else {
                    fragment.openActivity(LoginActivity.class);
                }
                break;
            // These two ids only show a toast with fixed text.
            case 2131297338: {
                Context context = fragment.mContext;
                CustomToast.INSTANCE.show(context, "\u5956\u60e9");
                break;
            }
            case 2131297337: {
                Context context = fragment.mContext;
                CustomToast.INSTANCE.show(context, "\u8bc4\u4ef7");
                break;
            }
            case 2131297290:
                fragment.openActivity(HelpAndFeedbackActivity.class);
                break;
            // Each id maps to an order list index from 0 to 4, passed straight to openOrderList.
            case 2131297345:
                fragment.openOrderList(0);
                break;
            case 2131297375:
                fragment.openOrderList(1);
                break;
            case 2131297371:
                fragment.openOrderList(2);
                break;
            case 2131297374:
                fragment.openOrderList(3);
                break;
            case 2131297270:
                fragment.openOrderList(4);
                break;
            default:
                break;
        }
    }

}
