/*
 * Handles two clicks on the bind-bank-account page, told apart by view id. The back icon finishes
 * the page, and the add-card row opens the card editor in add mode. Any other id, or a null view,
 * does nothing.
 */
package app.wallet.bind.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.wallet.activity.AddOrEditBankCardActivity;
import com.sydenex.worker.view.wallet.activity.BindBankAccountActivity;

/**
 * 绑定银行卡页 添加按钮 返回按钮 点击监听对象
 */
public final class BindBankAddCardClickListener implements View.OnClickListener {
    /**
     * 绑定银行卡页
     */
    private final BindBankAccountActivity activity;

    /**
     * 绑定银行卡页 添加按钮 点击监听对象的构造
     * @param activity 绑定银行卡页
     */
    public BindBankAddCardClickListener(BindBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.csl_add_card) {
            // 打开添加银行卡页
            Intent intent = new Intent(activity, AddOrEditBankCardActivity.class);
            Bundle bundle = new Bundle();
            // Add mode is signalled by true here and by a null card bean. The item-click path does
            // the opposite: it passes false and the tapped card.
            bundle.putBoolean(AddOrEditBankCardActivity.PARAMS_IS_ADD, true);
            bundle.putParcelable(AddOrEditBankCardActivity.PARAMS_PAY_WAY_BEAN, null);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
