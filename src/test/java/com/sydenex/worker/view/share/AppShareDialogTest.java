/*
 * Checks the app share sheet. A package named com.tencent.mm is installed in the shadow package
 * manager. Each share row must then start an intent to that package carrying a SendMessageToWX
 * request, one to the session scene and one to the timeline scene, and the close button must
 * remove the sheet. The Screens rule hosts the plain activity, and the statically imported next(),
 * dialog() and fragment() helpers read the started intents and fragments.
 */
package com.sydenex.worker.view.share;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Real bitmaps, so the thumbnail fits WeChat's 64 KB; no server call, so the native signing library stays out.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShareDialogTest {

    @Rule
    public Screens screens = new Screens();

    /**
     * Takes the next started intent, checks that it targets the messenger package, and rebuilds
     * the request from its extras with the SDK's own fromBundle, so that the scene and message can
     * be inspected.
     */
    private static SendMessageToWX.Req sentToWeChat() {
        Intent intent = next();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    @Test
    public void shareSheetSendsTheAppImageToWeChatFriendsOrMomentsAndCloses() {
        // Registering the package lets the app find the messenger installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // the sheet has no caller in the app yet: shown on a plain screen through its builder
        FragmentActivity host = screens.add(Robolectric.buildActivity(FragmentActivity.class));
        new AppShareDialog.ShareDialogBuilder(host, host.getSupportFragmentManager(), AppShareDialog.class).show();
        AppShareDialog dialog = dialog(host, AppShareDialog.class);

        dialog.requireView().findViewById(R.id.llShareWechatFriend).performClick();
        SendMessageToWX.Req friend = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        // Both the image data and the thumbnail must be non-empty, which relies on the real
        // bitmaps this class runs with.
        assertTrue(((WXImageObject) friend.message.mediaObject).imageData.length > 0);
        assertTrue(friend.message.thumbData.length > 0);
        dialog.requireView().findViewById(R.id.llShareWechatMoments).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat().scene);

        dialog.requireView().findViewById(R.id.ivClose).performClick();
        // idleUntil returns whether its condition came true, so the assertion fails if the sheet
        // is still there.
        assertTrue(StubServerRule.idleUntil(() -> fragment(host, AppShareDialog.class) == null));
    }
}
