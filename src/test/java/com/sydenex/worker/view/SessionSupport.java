/*
 * Static helpers shared by Robolectric screen tests. logIn calls the login service synchronously
 * and saves the returned user into the preferences the app reads, so a test can start logged in
 * without driving the login screen. The other helpers read toasts, find added fragments, read and
 * type into text views, force a RecyclerView to bind its rows, and check which activity was
 * started last.
 */
package com.sydenex.worker.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.model.UserModel;

import org.robolectric.shadows.ShadowToast;

import app.network.api.ApiClient;
import common.util.ext.PreferenceExtKt;

/** What the wallet and address tests share: the session, toasts, dialogs, texts, list rows. */
public final class SessionSupport {

    private SessionSupport() {
    }

    /** Logs in through the login call and keeps the session as LoginCallback does. */
    public static void logIn(String phone) {
        RequestParam param = new RequestParam();
        param.put("login_type", 1);
        param.put("phone", phone);
        param.put("password", "123456");
        // blockingFirst waits for the first response on this thread. getData is used without a
        // code check, so the stub must accept the phone with this fixed password.
        UserModel user = ApiClient.getAccountApi().login(param.createRequestBody()).blockingFirst().getData();
        // Phone, id, token and the whole model are saved separately, each through its own
        // preference helper.
        PreferenceExtKt.saveUserPhone(user.phone);
        PreferenceExtKt.saveUserId(user.user_id);
        PreferenceExtKt.saveAccessToken(user.access_token);
        PreferenceExtKt.saveUserModel(user);
    }

    public static String latestToast() {
        // Returns null when no toast has been shown in this test; otherwise, the text of the
        // toast's message view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static <T> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Unlike the check in MainActivityTest, hidden fragments count here too: only isAdded
            // matters, and the first match in manager order wins.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches the whole window's view tree, not only the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * setText fires the view's text watchers, so input checks that run on change see the typed
     * text.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Lays the list out tall enough to bind every row (and a load-more footer). */
    public static RecyclerView laidOut(RecyclerView list) {
        // An exact height of 20000 px makes the list bind every row that fits within it at once;
        // with 100 px rows, for example, that is up to 200 rows, and later rows stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // Lays the list out first; a holder exists only for positions that layout bound.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity the given one started last, checked by class. */
    public static Intent started(FragmentActivity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts; the check is on the component's class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
