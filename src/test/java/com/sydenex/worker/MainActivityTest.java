/*
 * Drives MainActivity under Robolectric with a StubServerRule for each test. The tests cover tab
 * switching among HomeFragment, WalletFragment and AccountFragment, and the privacy-consent dialog
 * on a first start. Tab state is read through shown, which treats a fragment as visible when it is
 * in the manager and not hidden. Robolectric gives each test a fresh application and fresh
 * preferences, so the consent flag starts unset and the dialog appears every time.
 */
package com.sydenex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.sydenex.worker.view.main.AccountFragment;
import com.sydenex.worker.view.main.HomeFragment;
import com.sydenex.worker.view.main.PrivacyAgreementDialog;
import com.sydenex.worker.view.main.WalletFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AccountUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the first fragment of the type that isn't hidden, or null. Tabs that were hidden
     * rather than removed stay in getFragments, which is why isHidden is checked.
     */
    private static Fragment shown(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsOnTheHomeTabAndSwitchesTabs() {
        // Robolectric builds the application class named in the manifest, and this requires it to
        // be MainApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shown(activity, HomeFragment.class));

        activity.findViewById(R.id.tvNavWallet).performClick();
        // Selecting the wallet must also hide the home fragment, not only show the wallet one.
        assertNotNull(shown(activity, WalletFragment.class));
        assertNull(shown(activity, HomeFragment.class));

        activity.findViewById(R.id.tvNavAccount).performClick();
        assertNotNull(shown(activity, AccountFragment.class));
    }

    @Test
    public void firstStartAsksForConsentAndAgreeStoresIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog arrives after the activity's setup, so the main looper runs until it appears,
        // for up to five seconds.
        StubServerRule.idleUntil(() -> shown(activity, PrivacyAgreementDialog.class) != null);
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) shown(activity, PrivacyAgreementDialog.class);
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        StubServerRule.idleUntil(() -> shown(activity, PrivacyAgreementDialog.class) == null);
        // Agreeing stores true under this key; the FALSE default makes an unset key fail the
        // check.
        assertEquals(Boolean.TRUE, AccountUtils.getValue("worker_agree_privacy_agreement", Boolean.FALSE));
        // Agreeing must leave the activity running, unlike disagreeing below.
        assertFalse(activity.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true idles the main looper exactly once, letting anything
        // posted during setup run before the check.
        StubServerRule.idleUntil(() -> true);
        // The second activity reads the consent the first one stored, so no dialog appears.
        assertNull(shown(second, PrivacyAgreementDialog.class));
    }

    @Test
    public void disagreeExitsTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServerRule.idleUntil(() -> shown(activity, PrivacyAgreementDialog.class) != null);
        View disagree = shown(activity, PrivacyAgreementDialog.class).requireView().findViewById(R.id.tvCancel);
        disagree.performClick();
        // Disagreeing finishes the activity at once; no idling is needed before the check.
        assertTrue(activity.isFinishing());
    }
}
