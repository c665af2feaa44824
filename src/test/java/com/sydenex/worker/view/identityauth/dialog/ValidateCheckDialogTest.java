/*
 * Checks ValidateCheckDialog as raised by UserCheckHelper's identity and occupation checks. host()
 * saves a user model with only the two status fields set and then opens a plain screen, so each
 * check reads that saved model. A false return must come with the dialog and a true return with
 * none. shown and text are package-level helpers that CommonDialogTest also uses.
 */
package com.sydenex.worker.view.identityauth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;
import com.sydenex.worker.helper.UserCheckHelper;
import com.sydenex.worker.view.account.model.UserModel;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity;
import com.sydenex.worker.view.identityauth.RealNameCertificationResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.ext.PreferenceExtKt;

@RunWith(RobolectricTestRunner.class)
public class ValidateCheckDialogTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the first attached fragment of the given type, or null if none is attached.
     * idleUntil is called first with an always-true condition, so whatever that call runs is done
     * before the fragment list is read.
     */
    static <T extends Fragment> T shown(FragmentActivity host, Class<T> type) {
        StubServerRule.idleUntil(() -> true);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Reads the text of a TextView inside the fragment's view. requireView throws if the fragment
     * has no view yet.
     */
    static String text(Fragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Only identify_status and work_type_status are set on a fresh model. The host screen is built
     * after the model is saved, so the helper's checks see this user.
     */
    private static FragmentActivity host(String identifyStatus, int workTypeStatus) {
        UserModel user = new UserModel();
        user.identify_status = identifyStatus;
        user.work_type_status = workTypeStatus;
        PreferenceExtKt.saveUserModel(user);
        return Robolectric.buildActivity(RealNameCertificationResultActivity.class).setup().get();
    }

    @Test
    public void identityGateShowsTheDefaultsAndCancelOnlyCloses() {
        FragmentActivity host = host("0", 0);
        assertFalse(UserCheckHelper.Companion.getInstance().validateUserIdentify(host, true));
        ValidateCheckDialog dialog = shown(host, ValidateCheckDialog.class);
        assertEquals(host.getString(2131820818), text(dialog, R.id.tvTitle));
        assertEquals(host.getString(2131820817), text(dialog, R.id.tvContent));
        assertEquals(host.getString(2131820863), text(dialog, R.id.tvConfirm));
        View cancel = dialog.requireView().findViewById(R.id.tvCancel);
        assertEquals(host.getString(2131820874), ((TextView) cancel).getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // Cancel must dismiss the dialog and start nothing. That differs from confirm in the
        // occupation test, which starts a screen.
        cancel.performClick();
        assertNull(shown(host, ValidateCheckDialog.class));
        assertNull(shadowOf(host).getNextStartedActivity());

        // verified: no dialog
        FragmentActivity verified = host("1", 0);
        assertTrue(UserCheckHelper.Companion.getInstance().validateUserIdentify(verified, true));
        assertNull(shown(verified, ValidateCheckDialog.class));
    }

    @Test
    public void occupationGateTellsWhyAndConfirmOpensCertification() {
        FragmentActivity host = host("1", 0);
        // A saved identify_status of "1" with work_type_status 0 fails the occupation check, which
        // raises its dialog.
        assertFalse(UserCheckHelper.Companion.getInstance().validateOccupationIdentify(host, true));
        ValidateCheckDialog dialog = shown(host, ValidateCheckDialog.class);
        assertEquals(host.getString(R.string.home_dialog_occupation_title), text(dialog, R.id.tvTitle));
        assertEquals(host.getString(R.string.home_dialog_occupation_content), text(dialog, R.id.tvContent));
        assertEquals(host.getString(R.string.dialog_identify_occupation_positive), text(dialog, R.id.tvConfirm));

        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        // The intent is read from the host's own shadow because this dialog starts certification
        // from the host activity. The SDK screens in the other tests are instead found through the
        // application with nextStarted.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OccupationCertificationStep1Activity.class.getName(), next.getComponent().getClassName());
        assertNull(shown(host, ValidateCheckDialog.class));
    }
}
