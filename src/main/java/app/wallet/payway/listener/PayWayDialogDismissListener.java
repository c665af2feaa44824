package app.wallet.payway.listener;

import android.view.View;

import com.sydenex.worker.R;
import com.sydenex.worker.view.wallet.dialog.SeletePayWayDialog;

/**
 * 选择账户账期弹框 关闭监听对象
 */
public final class PayWayDialogDismissListener implements View.OnClickListener {
    /**
     * 选择账户账期弹框 关闭监听对象的构造
     * @param dialog 选择账户账期弹框
     */
    public PayWayDialogDismissListener(SeletePayWayDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * 选择账户账期弹框
     */
    private final SeletePayWayDialog dialog;

    @Override
    public void onClick(View view) {
        // Only the close icon and the reply text close the dialog; a null view or any other id does nothing.
        if (view != null && (view.getId() == R.id.iv_close || view.getId() == R.id.tv_reply)) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
