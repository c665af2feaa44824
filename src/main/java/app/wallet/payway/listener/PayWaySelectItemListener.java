/*
 * Reports the tapped row's position to the pay-way dialog's selection callback and then closes the
 * dialog.
 */
package app.wallet.payway.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sydenex.worker.view.wallet.dialog.SeletePayWayDialog;

import kotlin.jvm.functions.Function1;

/**
 * 选择账户账期弹框 选择账户账期item点击监听对象
 */
public final class PayWaySelectItemListener implements OnItemClickListener {
    /**
     * 选择账户账期弹框 选择账户账期item点击监听对象的构造
     * @param dialog 选择账户账期弹框
     */
    public PayWaySelectItemListener(SeletePayWayDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * 选择账户账期弹框
     */
    private final SeletePayWayDialog dialog;

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The callback is read once into a local. When it is null, the tap only closes the dialog.
        // For example, tapping the third row invokes it with 2.
        Function1<? super Integer, kotlin.Unit> onItemSelected = dialog.onItemSelected;
        if (onItemSelected != null) onItemSelected.invoke(position);
        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // shown.
        dialog.dismissAllowingStateLoss();
    }
}
