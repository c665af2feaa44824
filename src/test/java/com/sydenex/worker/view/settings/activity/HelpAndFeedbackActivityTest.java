/*
 * Checks that the online-service row of the help screen, reached from the settings hub, opens
 * MessagesServiceActivity, and that this chat screen then shows the qiyukf ServiceMessageFragment.
 * Each screen is built from the intent the previous one started, so the extras pass along as they
 * do in the app.
 */
package com.sydenex.worker.view.settings.activity;

import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.openSettings;
import static com.sydenex.worker.view.settings.activity.SettingsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qiyukf.unicorn.api.ServiceMessageFragment;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.view.messages.activity.MessagesServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void onlineServiceOpensTheCustomerServiceChat() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.tvHelpAndFeedback).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Built from the hub's intent instead of directly, so the screen opens with what the
        // settings row supplies.
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class, intent).setup().get();

        help.findViewById(R.id.tvOnlineService).performClick();
        intent = shadowOf(help).getNextStartedActivity();
        assertEquals(MessagesServiceActivity.class.getName(), intent.getComponent().getClassName());
        MessagesServiceActivity chat = Robolectric.buildActivity(MessagesServiceActivity.class, intent).setup().get();
        // The chat fragment is added asynchronously, so the test idles until shown() finds it
        // added to the activity.
        StubServerRule.idleUntil(() -> shown(chat, ServiceMessageFragment.class) != null);
        assertNotNull(shown(chat, ServiceMessageFragment.class));
    }
}
