/*
 * Handles taps on child views inside home list items, dispatching on the view id. Branches that
 * need a verified worker go through UserCheckHelper checks joined with short-circuit &&, so a
 * later check runs only when the earlier ones pass. The other branches check AccountUtils login
 * state or reload the fragment. The adapter and position arguments are unused; the video branch
 * reads its order id from the view's tag.
 */
package app.main.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sydenex.worker.R;
import com.sydenex.worker.helper.UserCheckHelper;
import com.sydenex.worker.view.account.activity.LoginActivity;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.main.HomeFragment;
import com.sydenex.worker.view.main.activity.SalaryServiceTermsActivity;
import com.sydenex.worker.view.main.activity.TaldaTorActivity;
import com.sydenex.worker.view.order.activity.OrderCenterActivity;
import com.sydenex.worker.view.order.activity.OrderDetailActivity;

import app.util.AccountUtils;

/**
 * <p>子项点击监听器</p>
 *
 */
public final class HomeItemChildClickListener implements OnItemChildClickListener {

    public final HomeFragment fragment;

    public HomeItemChildClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Cases match the child view ids of the item layout.
        switch (view.getId()) {
            // More and approve share one branch: login, identity and order-terms checks must all
            // pass before the order center opens.
            case R.id.tvMore:
            case R.id.tvApprove: {
                UserCheckHelper helper = UserCheckHelper.Companion.getInstance();
                if (helper.validateLogin(fragment.mActivity, false)
                        && helper.validateUserIdentify(fragment.mActivity, false)
                        && helper.validateOrderTerms(fragment.mActivity)) {
                    Activity activity = fragment.getActivity();
                    // The fragment may be detached by the time the click arrives, so a null
                    // activity skips the launch.
                    if (activity != null) {
                        activity.startActivity(new Intent(fragment.getActivity(), OrderCenterActivity.class));
                    }
                }
                break;
            }
            case R.id.tvCheckRule: {
                FragmentActivity activity = fragment.getActivity();
                // Without a host activity the terms screen cannot be started, so the branch ends
                // early.
                if (activity == null) {
                    break;
                }
                if (AccountUtils.isLoggedIn()) {
                    SalaryServiceTermsActivity.Companion.start(activity, false);
                } else {
                    fragment.openActivity(LoginActivity.class);
                }
                break;
            }
            // Logged-out users are sent to registration here rather than login.
            case R.id.mCityButton:
                if (AccountUtils.isLoggedIn()) {
                    fragment.openActivity(TaldaTorActivity.class);
                } else {
                    fragment.openActivity(RegisterActivity.class);
                }
                break;
            // Tapping the deadline tip only reloads the home data.
            case R.id.deadlineTipLay:
                fragment.loadData();
                break;
            case R.id.mViewWorkVideo: {
                UserCheckHelper helper = UserCheckHelper.Companion.getInstance();
                if (helper.validateLogin(fragment.mActivity, false)
                        && helper.validateUserIdentify(fragment.mActivity, false)) {
                    // The tag's string form is used as the order id; a view without a tag does
                    // nothing even after the checks pass. No order-terms check is done here.
                    Object tag = view.getTag();
                    if (tag != null) {
                        OrderDetailActivity.Companion.start(fragment.mActivity, tag.toString());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
