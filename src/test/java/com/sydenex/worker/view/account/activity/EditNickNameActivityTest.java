/*
 * Tests the nickname editor as reached from EditProfileActivity. The profile launches the editor
 * for a result; the editor saves a new nickname to the server and to the local user model, and the
 * profile then shows it. fromProfile sets up that whole path and keeps the profile and the
 * captured launch in fields, so a test can deliver the result back; each test calls it first.
 */
package com.sydenex.worker.view.account.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.latestToast;
import static com.sydenex.worker.view.SessionSupport.logIn;
import static com.sydenex.worker.view.SessionSupport.text;
import static com.sydenex.worker.view.SessionSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.account.model.UserModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class EditNickNameActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private EditProfileActivity profile;
    private ShadowActivity.IntentForResult request;

    /** The uncertified worker opens the nickname screen from the profile's nickname row. */
    private EditNickNameActivity fromProfile() {
        // 13900000000 is the uncertified worker, whose stored nickname the editor starts from.
        logIn("13900000000");
        profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.clNickName).performClick();
        // Captures the for-result launch so its intent can build the editor and its request code
        // can route the result back.
        request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.REQUEST_CODE_NICKNAME, request.requestCode);
        // Built from the captured intent, so the editor sees exactly what the profile passed.
        return Robolectric.buildActivity(EditNickNameActivity.class, request.intent).setup().get();
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() {
        EditNickNameActivity nick = fromProfile();
        assertEquals("李师傅", text(nick, R.id.edit_text));

        type(nick, R.id.edit_text, "老李");
        shadowOf(nick).clickMenuItem(R.id.complete);
        // Saving goes through the server, so the test runs the looper until the editor finishes.
        assertTrue(idleUntil(nick::isFinishing));
        assertEquals("操作成功!", latestToast());
        // The stub's own store must hold the new nickname, proving the change reached the server.
        assertEquals("老李", server.server.store.userByPhone("13900000000").nick_name);
        // The user model cached in preferences must be updated too.
        assertEquals("老李", PreferenceExtKt.loadObject(UserModel.class).nick_name);

        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        // The two activities were built separately, so receiveResult hands the editor's result to
        // the profile under the original launch.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("老李", text(profile, R.id.tvNickName));
    }

    @Test
    public void emptyOrUnchangedNicknameIsRefused() {
        EditNickNameActivity nick = fromProfile();
        // Saving untouched text is refused as unchanged.
        shadowOf(nick).clickMenuItem(R.id.complete);
        assertEquals("输入的昵称不能和之前的昵称相同！", latestToast());
        // Two spaces count as empty rather than as a change, so the input is trimmed before the
        // checks.
        type(nick, R.id.edit_text, "  ");
        shadowOf(nick).clickMenuItem(R.id.complete);
        assertEquals("请输入昵称！", latestToast());
        // Neither refusal closes the editor or reaches the server.
        assertFalse(nick.isFinishing());
        assertEquals("李师傅", server.server.store.userByPhone("13900000000").nick_name);
    }
}
