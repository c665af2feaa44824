/*
 * Static helpers for the account screen tests. They read a TextInputLayout's error text, move
 * focus to trigger on-blur checks, and fetch a verification code through the screen's prompt and
 * the stub server. Waits go through StubServerRule.idleUntil, so each step allows up to five
 * seconds for asynchronous work.
 */
package com.sydenex.worker.view.account;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sydenex.worker.StubServerRule;

/** What the account tests share: field errors, focus checks and the send-code prompt. */
public final class AccountSupport {

    private AccountSupport() {
    }

    public static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // Returns null when the layout shows no error, so tests can assert that an error has
        // cleared.
        return error == null ? null : error.toString();
    }

    /** Moves the focus from the field to another one, which runs the field's check on blur. */
    public static void blur(Activity activity, int fieldId, int nextId) {
        // The field must take focus first, or no blur happens on it when the next field is
        // focused.
        activity.findViewById(fieldId).requestFocus();
        activity.findViewById(nextId).requestFocus();
    }

    /** The "get code" prompt of the screen's code field (created on its first measure). */
    public static TextView prompt(Activity activity) {
        // Waits for the prompt view to exist; the assertion below fails if five seconds pass
        // without it.
        idleUntil(() -> activity.findViewById(com.sydenex.R.id.tv_prompt) != null);
        TextView prompt = activity.findViewById(com.sydenex.R.id.tv_prompt);
        assertNotNull(prompt);
        return prompt;
    }

    /** Taps the prompt and returns the code the stub server sent to phone. */
    public static String sendCode(StubServerRule server, Activity activity, String phone) {
        prompt(activity).performClick();
        // The stub records a code per phone once the send-code call arrives, and the wait ends on
        // that record.
        idleUntil(() -> server.server.lastSmsCode(phone) != null);
        String code = server.server.lastSmsCode(phone);
        assertNotNull(code);
        return code;
    }
}
