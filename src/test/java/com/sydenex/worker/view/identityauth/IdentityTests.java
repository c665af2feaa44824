/*
 * Static helpers shared by the identity and dialog tests. They log in against the stub server and
 * save the session in preferences, read the latest toast's text, find a started activity by class,
 * and step the main looper until a condition holds. Tests call logIn first so that the screens
 * under test find a saved user. nextStarted and runUntil are then used together to wait for
 * screens that open asynchronously.
 */
package com.sydenex.worker.view.identityauth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.model.UserModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.api.ApiClient;
import common.util.ext.PreferenceExtKt;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Session and look-ups shared by the identity tests. */
public final class IdentityTests {

    private IdentityTests() {
    }

    /** Logs in as the seeded worker and keeps the session the way LoginCallback does. */
    public static UserModel logIn(String identifyStatus) {
        // The request carries the seeded worker's phone and password. blockingFirst waits on this
        // thread for the first login response.
        RequestParam param = new RequestParam();
        param.put("login_type", 1);
        param.put("phone", "13800000000");
        param.put("password", "123456");
        UserModel user = ApiClient.getAccountApi().login(param.createRequestBody()).blockingFirst().getData();
        // The status from the server is overwritten with the caller's value before saving. A test
        // therefore picks "0" or "1" whatever the seed holds, but only the saved copy changes, not
        // the server's record.
        user.identify_status = identifyStatus;
        PreferenceExtKt.saveUserPhone(user.phone);
        PreferenceExtKt.saveUserId(user.user_id);
        PreferenceExtKt.saveAccessToken(user.access_token);
        PreferenceExtKt.saveUserModel(user);
        return user;
    }

    /**
     * Returns null when no toast has been shown. Otherwise it returns the text of the message view
     * inside the latest toast's view.
     */
    public static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The next activity started through the application (SDK screens start from there). */
    public static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Each call to getNextStartedActivity removes an intent from the application's queue.
        // Intents of other classes queued ahead of the match are dropped and no later call can
        // find them. Returns null once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, 50 ms of its clock a step (camera frames and timers are posted with
     * delays), until the condition holds or 300 steps (about 15 s) pass.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        // 300 steps of 50 ms give the 15 s budget. The condition is checked before idling, so a
        // condition that is already true returns at once without running the looper.
        for (int step = 0; step < 300; step++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads, such as calls to the stub server,
                // wall-clock time between the looper steps.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping instead of ending the wait early.
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the final step, so a condition that became true during that step
        // still counts.
        return condition.getAsBoolean();
    }
}
