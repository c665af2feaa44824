/*
 * Robolectric tests for the profile-editing screen, run against a stub server whose in-memory
 * store the assertions read back. Each test first logs a seeded worker in through SessionSupport,
 * so the activity loads that user when it opens. The test then clicks views, polls with idleUntil
 * until the asynchronous server replies land, and checks both the server store and the UserModel
 * cached in preferences. The avatar test registers the Media provider and hands back activity
 * results itself, because no gallery or crop app runs under Robolectric.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.logIn;
import static com.sydenex.worker.view.SessionSupport.shown;
import static com.sydenex.worker.view.SessionSupport.started;
import static com.sydenex.worker.view.SessionSupport.text;
import static com.sydenex.worker.view.SessionSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.sydenex.view.dialog.SwitchPhotoDialog;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.model.UserModel;
import com.sydenex.worker.view.address.activity.AddressHomeActivity;
import com.sydenex.worker.wxapi.WXEntryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import common.util.ext.PreferenceExtKt;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The media store: the crop output it hands out is a file of the test's folder. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets it before
         * registering the provider, and it keeps its value for later tests in the same JVM.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection and always returns one row whose single
         * "_data" column is path. Any lookup of the picked or cropped image therefore resolves to
         * the test's file.
         */
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri u) { return "image/png"; }
        /**
         * Returns the given uri with "7" appended, so a caller that asks for a new media entry
         * always gets a non-null uri back.
         */
        public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "7"); }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs the activity through create, start and resume, so the caller must log in beforehand for
     * the screen to load a user.
     */
    private static EditProfileActivity open() {
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    @Test
    public void profileShowsTheUserAndSavesTheSelfIntroduction() {
        logIn("13800000000");
        EditProfileActivity profile = open();
        assertEquals("张三", text(profile, R.id.tvNickName));
        assertEquals("已认证", text(profile, R.id.tvRealNameAuthentication));
        assertEquals("已认证", text(profile, R.id.tvOccupationAuthentication));
        assertEquals("去绑定", text(profile, R.id.tvBindingWeixin));
        assertEquals("十年水电施工经验", text(profile, R.id.etSelfIntroduction));
        // The service area arrives in a later asynchronous load, so it is polled rather than read
        // once like the fields above.
        assertTrue(idleUntil(() -> "南山区、福田区".equals(text(profile, R.id.tvServiceCity))));

        type(profile, R.id.etSelfIntroduction, "二十年水电经验");
        profile.findViewById(R.id.tvSave).performClick();
        assertTrue(idleUntil(() -> "保存成功".equals(latestToast())));
        // Saving must reach both the server's user record and the locally cached UserModel; each
        // is checked on its own.
        assertEquals("二十年水电经验", server.server.store.userByPhone("13800000000").worker_desc);
        assertEquals("二十年水电经验", PreferenceExtKt.loadObject(UserModel.class).worker_desc);

        // The service-area row is expected to start AddressHomeActivity, and started checks that
        // against the activity's next started intent.
        profile.findViewById(R.id.clServiceCity).performClick();
        started(profile, AddressHomeActivity.class);
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        logIn("13800000000");
        File png = folder.newFile("avatar.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // The provider's "_data" column then points at a real file with content, which the upload
        // can read.
        Media.path = png.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        // Both permissions are granted up front, so the tap on the dialog's photo option goes
        // straight to starting the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User user = server.server.store.userByPhone("13800000000");
        // The avatar is captured now so that the assertion after the upload can show that the
        // stored value changed.
        String before = user.avatar;
        EditProfileActivity profile = open();

        profile.findViewById(R.id.llChangeAvatar).performClick();
        // The photo-source dialog appears asynchronously, so the test polls for it before tapping
        // its photo option.
        assertTrue(idleUntil(() -> shown(profile, SwitchPhotoDialog.class) != null));
        shown(profile, SwitchPhotoDialog.class).requireView().findViewById(R.id.tvPhoto).performClick();
        ShadowActivity shadow = shadowOf(profile);
        // The first activity started for a result must be the gallery pick. Its reply carries a
        // content uri under the "media" authority, which routes to the Media provider.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        // Only after the pick result arrives does the screen start the crop. An empty OK reply
        // then completes the crop and starts the upload.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(idleUntil(() -> "修改成功!".equals(latestToast())));
        assertNotEquals(before, user.avatar);
        // The cached model must carry the same avatar value the server now holds, along with the
        // nickname checked below.
        UserModel stored = PreferenceExtKt.loadObject(UserModel.class);
        assertEquals(user.avatar, stored.avatar);
        assertEquals("张师傅", stored.nick_name);
    }

    @Test
    public void loggedInUserBindsWeChat() {
        // Registering a package record under WeChat's package name makes the package manager
        // report WeChat as installed, so the bind row proceeds to the WeChat request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        logIn("13800000000");
        EditProfileActivity profile = open();

        profile.findViewById(R.id.clBindingWeixin).performClick();
        // weChatAnswers delivers the authorization reply with code "xyz". The stub server turns
        // that code into the openid "wx_xyz" that is checked below.
        WXEntryActivityTest.weChatAnswers("xyz");

        assertTrue(idleUntil(() -> "已绑定".equals(text(profile, R.id.tvBindingWeixin))));
        assertEquals("绑定微信成功。", latestToast());
        assertEquals("wx_xyz", server.server.store.userByPhone("13800000000").openid);
        // The cached user must be marked as bound (bind_weixin 1), not only the label on screen.
        assertEquals(1, PreferenceExtKt.loadObject(UserModel.class).bind_weixin);
    }
}
