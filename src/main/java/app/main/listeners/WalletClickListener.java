/*
 * Handles clicks on the wallet fragment's buttons, checking login first so a logged-out user lands
 * on registration whichever view was tapped. For withdrawals it reads the pay-way list from the
 * fragment's cached wallet model: an empty list shows a bind dialog wired to WalletDialogListener,
 * otherwise the list is handed to the take-money screen.
 */
package app.main.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.RegisterActivity;
import com.sydenex.worker.view.identityauth.dialog.CommonDialog;
import com.sydenex.worker.view.main.WalletFragment;
import com.sydenex.worker.view.wallet.activity.TakeMoneyActivity;
import com.sydenex.worker.view.wallet.activity.WalletRecordListActivity;
import com.sydenex.worker.view.wallet.model.MyWalletModel;
import com.sydenex.worker.view.wallet.model.PayWayModel;

import java.util.ArrayList;

import app.util.AccountUtils;

/**
 * <p>点击事件监听器</p>
 *
 */
public final class WalletClickListener implements View.OnClickListener {

    public final WalletFragment fragment;

    public WalletClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The login check comes before the null-view check, so even a null view sends a logged-out
        // user to registration.
        if (!AccountUtils.isLoggedIn()) {
            fragment.openActivity(RegisterActivity.class);
            return;
        }
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_setting:
                fragment.openWalletSettings();
                break;
            case R.id.tv_take_money: {
                MyWalletModel wallet = fragment.walletModel;
                ArrayList<PayWayModel> payWays = wallet == null ? null : wallet.getPayWayList();
                // Only a non-null empty list opens the dialog; a null list, also the case while
                // walletModel is null, takes the else branch and is put into the bundle as null.
                if (payWays != null && payWays.isEmpty()) {
                    // 没有可用的收款方式时弹窗提示
                    FragmentActivity activity = fragment.mActivity;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity, fragmentManager, CommonDialog.class);
                    // Title and content come from string resources.
                    builder.title = activity.getText(R.string.wallet_dialog_bind_title);
                    builder.content = builder.context.getText(R.string.wallet_dialog_bind_btn);
                    builder.listener = new WalletDialogListener(fragment);
                    builder.show();
                } else {
                    Bundle bundle = new Bundle();
                    // The list travels as a parcelable array list extra under the pay_way_list
                    // key.
                    bundle.putParcelableArrayList("pay_way_list", payWays);
                    fragment.startActivity(new Intent(fragment.mContext, TakeMoneyActivity.class).putExtras(bundle));
                }
                break;
            }
            case R.id.tv_my_bill:
                fragment.openActivity(WalletRecordListActivity.class);
                break;
            default:
                break;
        }
    }

}
