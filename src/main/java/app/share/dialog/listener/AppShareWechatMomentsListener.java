/*
 * Click handler for the WeChat Moments option of AppShareDialog. It asks the dialog to share its
 * image to the timeline and keeps no state other than the dialog.
 */
package app.share.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.share.AppShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * app分享弹框 分享选项 1 点击监听对象
 */
public final class AppShareWechatMomentsListener implements View.OnClickListener {
    /**
     * app分享弹框
     */
    private final AppShareDialog dialog;

    /**
     * app分享弹框 分享选项 1 点击监听对象的构造
     * @param dialog app分享弹框
     */
    public AppShareWechatMomentsListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes WXSceneTimeline (1) to shareImage; the friend listener passes WXSceneSession (0).
        dialog.shareImage(SendMessageToWX.Req.WXSceneTimeline);
    }
}
