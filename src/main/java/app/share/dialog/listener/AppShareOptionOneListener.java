package app.share.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.share.AppShareDialog;

/**
 * app分享弹框 分享选项 1 点击监听对象
 */
public final class AppShareOptionOneListener implements View.OnClickListener {
    /**
     * app分享弹框
     */
    private final AppShareDialog dialog;

    /**
     * app分享弹框 分享选项 1 点击监听对象的构造
     * @param dialog app分享弹框
     */
    public AppShareOptionOneListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes option index 1 to shareImage; the zero listener passes 0 for the other option.
        dialog.shareImage(1);
    }
}
