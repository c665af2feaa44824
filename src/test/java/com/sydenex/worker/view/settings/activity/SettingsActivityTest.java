/*
 * Exercises the settings hub and provides helpers that the other settings tests import. login()
 * signs in through the real account API and stores the session as the login screen would.
 * openSettings() reaches the hub through MainActivity's account tab, shown() finds an added
 * fragment of a given type, and latestToast() reads the newest toast's text. The tests cover the
 * browser pages, clearing the cache, logging out with cancel and confirm, every version-check
 * answer, and hiding account rows while logged out. Answers are steered by changing fields of the
 * stub server's store.
 */
package com.sydenex.worker.view.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydenex.view.dialog.LoadingDialogFragment;
import com.sydenex.view.dialog.PromptDialog;
import com.sydenex.worker.MainActivity;
import com.sydenex.worker.MainApplication;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.model.UserModel;
import com.sydenex.worker.view.browser.BrowserActivity;
import com.sydenex.worker.view.settings.dialog.CheckVersionDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import app.login.LogoutEvent;
import app.network.api.ApiClient;
import app.network.config.AppConstants;
import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Logs in on the stub server and keeps the session as the login screen does. */
    static UserModel login(String phone, String password) {
        // Calls the account API directly and blocks on the first response, so the session exists
        // before any screen is built. All four values the app keeps are saved, so every screen
        // reads a complete login.
        RequestParam param = new RequestParam();
        param.put("login_type", 1);
        param.put("phone", phone);
        param.put("password", password);
        UserModel user = ApiClient.getAccountApi().login(param.createRequestBody()).blockingFirst().getData();
        PreferenceExtKt.saveUserPhone(user.phone);
        PreferenceExtKt.saveUserId(user.user_id);
        PreferenceExtKt.saveAccessToken(user.access_token);
        PreferenceExtKt.saveUserModel(user);
        return user;
    }

    /**
     * Reads the message TextView of the latest toast's view. It fails if no toast has been shown,
     * so callers wait for a toast first.
     */
    static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the settings from the account tab, as a user does. */
    static SettingsActivity openSettings() {
        // Builds a fresh MainActivity on each call; the overload below lets a test reuse a
        // MainActivity it already holds.
        return openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static SettingsActivity openSettings(MainActivity main) {
        // Selects the account tab, then taps its settings icon. The started intent must name
        // SettingsActivity before the hub is built from it.
        main.findViewById(R.id.tvNavAccount).performClick();
        main.findViewById(R.id.ivSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void hubOpensThePagesInTheBrowserAndShowsAccountRowsWhileLoggedIn() throws Exception {
        login("13800000000", "123456");
        SettingsActivity activity = openSettings();
        // With a session stored by login(), the log-out and cancellation rows show and the
        // error-message row stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLogOut).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAccountCancellation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvShowErrorMsg).getVisibility());

        // The three arrays run in parallel: row i must open BrowserActivity with title i and URL
        // i, and with CATCH_TITLE false.
        int[] rows = {R.id.tvAbout51, R.id.tvUserAgreement, R.id.tvPrivacyPolicy};
        int[] titles = {R.string.setting_about_zxw, R.string.setting_about_user_protocol, R.string.setting_about_protocol};
        String[] urls = {AppConstants.BASE_URL + "wap/user/article", AppConstants.userAgreementUrl(), AppConstants.privacyPolicyUrl()};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(activity.getString(titles[i]), intent.getStringExtra("TITLE"));
            assertEquals(urls[i], intent.getStringExtra("URL"));
            assertFalse(intent.getBooleanExtra("CATCH_TITLE", true));
        }
        // Only the last intent, the privacy policy, is actually opened, and its WebView must load
        // exactly that URL.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        StubServerRule.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(AppConstants.privacyPolicyUrl(), shadowOf(webView).getLastLoadedUrl());
        // Each URL is also fetched over HTTP and must answer 200 from the server it points at.
        for (String url : urls) {
            assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }

        // Clearing the stored user and posting LogoutEvent on the default EventBus mimics a logout
        // made elsewhere. The hub must react by hiding its account rows.
        PreferenceExtKt.clearUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        StubServerRule.idleUntil(() -> activity.findViewById(R.id.tvLogOut).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.tvLogOut).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAccountCancellation).getVisibility());
    }

    /**
     * Returns the first fragment of the given type that is currently added, or null. A dismissed
     * dialog no longer counts, which is how the tests wait for dialogs to close.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void clearCacheAfterConfirmEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // Writing 2,048 zero bytes into the disk cache makes the hub report 2.00 KB before
        // clearing.
        File file = new File(MainApplication.instance.getCachePath("diskCache"), "page.bin");
        Files.write(file.toPath(), new byte[2048]);
        SettingsActivity activity = openSettings();
        TextView size = activity.findViewById(R.id.tvCacheSize);
        assertEquals("2.00 KB", size.getText().toString());

        // Clearing asks for confirmation first. After confirming, the size label drops to 0.00 B,
        // the file is gone and the success toast shows.
        activity.findViewById(R.id.llClearCache).performClick();
        StubServerRule.idleUntil(() -> shown(activity, PromptDialog.class) != null);
        PromptDialog prompt = shown(activity, PromptDialog.class);
        assertEquals("确认清除缓存？", ((TextView) prompt.requireView().findViewById(R.id.tvMessage)).getText().toString());
        prompt.requireView().findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(() -> "0.00 B".equals(size.getText().toString()));
        assertEquals("0.00 B", size.getText().toString());
        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.cache_clean_success), latestToast());
    }

    @Test
    public void logOutActsOnConfirmOnlyAndTheAccountTabShowsLoggedOut() {
        login("13800000000", "123456");
        // The wallet tab is opened first so its balance loads. A digit from 1 to 9 in the balance
        // means a nonzero amount, which must read 0.00 after logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvNavWallet).performClick();
        TextView balance = main.findViewById(R.id.tv_balance_amount);
        StubServerRule.idleUntil(() -> balance.getText().toString().matches(".*[1-9].*"));
        assertTrue(balance.getText().toString(), balance.getText().toString().matches(".*[1-9].*"));
        SettingsActivity activity = openSettings(main);
        TextView nickName = main.findViewById(R.id.tvNickName);
        assertNotEquals("登录", nickName.getText().toString());
        // the account tab's user info call has answered, so it cannot store the session again after the logout
        StubServerRule.idleUntil(() -> shown(main, LoadingDialogFragment.class) == null);

        // First round: cancelling closes the dialog and changes nothing; the session remains and
        // the hub stays open.
        activity.findViewById(R.id.tvLogOut).performClick();
        StubServerRule.idleUntil(() -> shown(activity, PromptDialog.class) != null);
        View dialog = shown(activity, PromptDialog.class).requireView();
        assertEquals(activity.getString(R.string.tip_sign_out), ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tvCancel)).getText().toString());
        dialog.findViewById(R.id.tvCancel).performClick();
        StubServerRule.idleUntil(() -> shown(activity, PromptDialog.class) == null);
        assertTrue(PreferenceExtKt.isLoggedIn());
        assertFalse(activity.isFinishing());

        // Second round: confirming clears the session and finishes the hub. MainActivity's account
        // tab and wallet tab then show the logged-out name and a zero balance.
        activity.findViewById(R.id.tvLogOut).performClick();
        StubServerRule.idleUntil(() -> shown(activity, PromptDialog.class) != null);
        shown(activity, PromptDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceExtKt.isLoggedIn());
        assertEquals("登录", nickName.getText().toString());
        assertEquals("0.00", balance.getText().toString());
    }

    @Test
    public void newerVersionShowsTheDialogAndDownloadsTheServersApk() throws Exception {
        SettingsActivity activity = openSettings();
        // With the store's default answer, the check offers an optional update: the dialog is
        // cancelable and shows its close button.
        activity.findViewById(R.id.tvUpdateVersion).performClick();
        StubServerRule.idleUntil(() -> shown(activity, CheckVersionDialog.class) != null);
        CheckVersionDialog dialog = shown(activity, CheckVersionDialog.class);
        assertTrue(dialog.isCancelable());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.ivClose).getVisibility());
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.tvVersionDescription)).getText().toString().contains("修复已知问题"));

        // Tapping update enqueues exactly one DownloadManager request, titled with the
        // application's generated APK file name. The name is matched by pattern rather than by
        // exact value.
        dialog.requireView().findViewById(R.id.tvUpdateVersion).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(0));
        String name = MainApplication.instance.apkFileName;
        assertTrue(name, name.matches("owner-release-\\d{8}_\\d{4}\\.apk"));
        assertEquals(name, request.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        // The request's URI is fetched to prove that the stub server serves a file there with the
        // package-archive content type. The dialog must then close by itself.
        HttpURLConnection apk = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        assertEquals(200, apk.getResponseCode());
        assertEquals("application/vnd.android.package-archive", apk.getContentType());
        StubServerRule.idleUntil(() -> shown(activity, CheckVersionDialog.class) == null);
        assertNull(shown(activity, CheckVersionDialog.class));
    }

    @Test
    public void requiredUpdateCannotBeDismissedAndCurrentVersionIsReported() {
        // Setting mustUpdate makes the next answer a required update. The dialog can't be
        // cancelled and hides its close button, so the test dismisses it directly.
        server.server.store.mustUpdate = true;
        SettingsActivity activity = openSettings();
        activity.findViewById(R.id.tvUpdateVersion).performClick();
        StubServerRule.idleUntil(() -> shown(activity, CheckVersionDialog.class) != null);
        CheckVersionDialog dialog = shown(activity, CheckVersionDialog.class);
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ivClose).getVisibility());
        dialog.dismissAllowingStateLoss();

        // With the latest version set to 1.0, the app counts as current: a toast says so and no
        // dialog opens.
        server.server.store.latestVersion = "1.0";
        activity.findViewById(R.id.tvUpdateVersion).performClick();
        StubServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("目前已经是最新版本了，不需要更新。", latestToast());
        assertNull(shown(activity, CheckVersionDialog.class));

        // Stopping the server makes the check fail. The wait looks for a toast different from the
        // previous one, because ShadowToast still holds that one. Afterwards the loading dialog
        // must be gone.
        server.server.stop();
        activity.findViewById(R.id.tvUpdateVersion).performClick();
        StubServerRule.idleUntil(() -> !"目前已经是最新版本了，不需要更新。".equals(latestToast()));
        assertEquals("获取最新版本失败，请稍后重试！", latestToast());
        assertNull(shown(activity, LoadingDialogFragment.class));
    }

    @Test
    public void loggedOutHubHidesTheAccountRows() {
        // No login() call here, so no session is stored and both account rows stay hidden.
        SettingsActivity activity = openSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.tvLogOut).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAccountCancellation).getVisibility());
    }
}
