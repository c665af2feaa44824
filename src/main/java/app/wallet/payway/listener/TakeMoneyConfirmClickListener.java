/*
 * Routes a click in the withdrawal confirm dialog to its confirm listener. It closes the dialog
 * unless that listener asks to keep it open.
 */
package app.wallet.payway.listener;

import android.view.View;

import com.sydenex.worker.view.wallet.dialog.TakeMoneyConfirmDialog;

/**
 * 用户提现确认弹框 点击监听对象
 */
public final class TakeMoneyConfirmClickListener implements View.OnClickListener {
    /**
     * 用户提现确认弹框
     */
    private final TakeMoneyConfirmDialog dialog;

    /**
     * 用户提现确认弹框 点击监听对象的构造
     *
     * @param dialog 用户提现确认弹框
     */
    public TakeMoneyConfirmClickListener(TakeMoneyConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A true return from the listener keeps the dialog open; false, or no listener at all,
        // dismisses it.
        if (dialog.confirmListener == null || !dialog.confirmListener.onClick(v)) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
