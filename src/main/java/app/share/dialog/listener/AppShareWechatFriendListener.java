/*
 * Click handler for the WeChat chat option of AppShareDialog. It asks the dialog to share its
 * image to a single chat and keeps no state other than the dialog.
 */
package app.share.dialog.listener;

import android.view.View;

import com.sydenex.worker.view.share.AppShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * app分享弹框 分享选项 0 点击监听对象
 */
public final class AppShareWechatFriendListener implements View.OnClickListener {
    /**
     * app分享弹框
     */
    private final AppShareDialog dialog;

    /**
     * app分享弹框 分享选项 0 点击监听对象的构造
     * @param dialog app分享弹框
     */
    public AppShareWechatFriendListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes WXSceneSession (0) to shareImage; the moments listener passes WXSceneTimeline (1).
        dialog.shareImage(SendMessageToWX.Req.WXSceneSession);
    }
}
