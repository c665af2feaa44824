/*
 * Tests the account tab of the main screen, reached through the Screens rule. When logged in, the
 * tab shows the worker's name, level and order-count badges, and its entries open the matching
 * screens. Logging out from settings returns the tab to the login prompt. The logged-out test
 * checks the prompt's entries, then checks that posting the logged-in user on the default EventBus
 * fills in the tab. login, tap, name, text, fragment and dialog come from HomeFragmentTest.
 */
package com.sydenex.worker.view.main;

import static com.sydenex.worker.view.main.HomeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.sydenex.view.dialog.LoadingDialogFragment;
import com.sydenex.view.dialog.PromptDialog;
import com.sydenex.worker.*;
import com.sydenex.worker.view.account.activity.*;
import com.sydenex.worker.view.main.widget.BadgeTextView;
import com.sydenex.worker.view.order.activity.OrderListActivity;
import com.sydenex.worker.view.settings.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public Screens screens = new Screens();

    private AccountFragment accountTab() {
        return screens.tab(R.id.tvNavAccount, AccountFragment.class);
    }

    /**
     * Returns the badge's text; null means no badge is shown, as with the waiting-construction
     * count below.
     */
    private static String badge(AccountFragment account, int id) {
        return ((BadgeTextView) account.requireView().findViewById(id)).badgeText();
    }

    @Test
    public void accountTabShowsTheWorkerAndOrderCountsOpensItsScreensAndLogsOut() {
        login(server, "13800000000");
        AccountFragment account = accountTab();
        assertEquals("张三", text(account, R.id.tvNickName));
        assertEquals("3", text(account, R.id.tv_level));
        // one order under construction, one finished
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(badge(account, R.id.tv_under_construction))));
        assertEquals("1", badge(account, R.id.tv_completed));
        assertNull(badge(account, R.id.tv_waiting_construction));
        // the user info call has answered, so it cannot store the session again after the logout
        assertTrue(StubServerRule.idleUntil(() -> fragment(account.requireActivity(), LoadingDialogFragment.class) == null));

        Intent orders = tap(account, R.id.tv_waiting_acceptance);
        assertEquals(OrderListActivity.class.getName(), name(orders));
        // The order list receives a POSITION extra: 3 from this entry and 0 from show more.
        assertEquals(3, orders.getIntExtra("POSITION", -1));
        assertEquals(0, tap(account, R.id.tv_show_more).getIntExtra("POSITION", -1));
        assertEquals(EditProfileActivity.class.getName(), name(tap(account, R.id.ivAvatar)));
        assertEquals(InviteActivity.class.getName(), name(tap(account, R.id.tv_invite)));
        assertEquals(HelpAndFeedbackActivity.class.getName(), name(tap(account, R.id.tv_help)));

        // logging out in the settings turns the tab to the login prompt
        SettingsActivity settings = screens.start(SettingsActivity.class, tap(account, R.id.ivSettings));
        // The settings screen here is built from the intent that tapping the settings icon
        // started.
        settings.findViewById(R.id.tvLogOut).performClick();
        // Logging out asks for confirmation in a PromptDialog, and confirming it performs the
        // logout.
        dialog(settings, PromptDialog.class).requireView().findViewById(R.id.tvConfirm).performClick();
        // The result of idleUntil is ignored; the call only lets the logout take effect before the
        // tab's texts are read.
        StubServerRule.idleUntil(() -> true);
        assertEquals("登录", text(account, R.id.tvNickName));
        assertEquals(account.getString(R.string.login_or_register_tips), text(account, R.id.tv_level));
        // When logged out, the order entries lead to registration instead of the order list.
        assertEquals(RegisterActivity.class.getName(), name(tap(account, R.id.tv_completed)));
    }

    @Test
    public void loggedOutTabPromptsToLogInAndFillsInOnLogin() {
        AccountFragment account = accountTab();
        assertEquals("登录", text(account, R.id.tvNickName));
        // When logged out, the name opens registration and the invite entry opens login.
        assertEquals(RegisterActivity.class.getName(), name(tap(account, R.id.tvNickName)));
        assertEquals(LoginActivity.class.getName(), name(tap(account, R.id.tv_invite)));

        // the login screens post the user on success: the name at once, then the order counts
        EventBus.getDefault().post(login(server, "13800000000"));
        // The name must be filled as soon as the event is posted, while the order counts need the
        // idle wait.
        assertEquals("张三", text(account, R.id.tvNickName));
        assertTrue(StubServerRule.idleUntil(() -> "1".equals(badge(account, R.id.tv_completed))));
    }
}
