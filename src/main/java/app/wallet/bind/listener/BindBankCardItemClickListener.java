/*
 * Opens the card editor in edit mode when a row of the page's bank-card list is tapped, passing
 * the tapped card as a parcelable extra.
 */
package app.wallet.bind.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydenex.worker.view.wallet.activity.AddOrEditBankCardActivity;
import com.sydenex.worker.view.wallet.activity.BindBankAccountActivity;
import com.sydenex.worker.view.wallet.model.PayWayModel;

/**
 * 绑定银行卡页 item 点击监听对象
 */
public final class BindBankCardItemClickListener implements OnItemClickListener {
    /**
     * 绑定银行卡页
     */
    private final BindBankAccountActivity activity;

    /**
     * 绑定银行卡页 item 点击监听对象的构造
     * @param activity 绑定银行卡页
     */
    public BindBankCardItemClickListener(BindBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter position indexes the activity's bankCards list directly, so that list must
        // hold the adapter's items in the same order. A position outside it throws.
        PayWayModel info = activity.bankCards.get(position);
        // 打开编辑银行卡页
        Intent intent = new Intent(activity, AddOrEditBankCardActivity.class);
        Bundle bundle = new Bundle();
        // False selects edit mode, so the editor starts from the passed card rather than an empty
        // one.
        bundle.putBoolean(AddOrEditBankCardActivity.PARAMS_IS_ADD, false);
        bundle.putParcelable(AddOrEditBankCardActivity.PARAMS_PAY_WAY_BEAN, info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
