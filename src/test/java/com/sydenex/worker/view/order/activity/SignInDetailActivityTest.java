/*
 * Drives the clock-in page. Photos are real JPEG files written to a temporary folder, and they
 * reach the page as activity results. The gallery result is built with
 * PictureSelector.putIntentResult. The camera result comes from actually running PictureSelector's
 * camera screen. The tests pin down when confirm is enabled: free text needs between six and nine
 * photos, while the template needs all of its fields. The grid holds at most nine photos, with an
 * add slot after them while there is room. A successful upload adds a sign-in to the store and
 * moves on to the sign-in list. A refused one toasts the server's message and keeps the page open.
 */
package com.sydenex.worker.view.order.activity;

import static com.sydenex.worker.StubServerRule.idleUntil;
import static com.sydenex.worker.view.SessionSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.sydenex.view.dialog.SwitchPhotoDialog;
import com.sydenex.worker.R;
import com.sydenex.worker.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.camera.CameraActivity;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<LocalMedia> photos(int count) throws Exception {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = folder.newFile();
            // Each photo is a small solid grey bitmap, compressed to a real JPEG so the page can
            // decode it.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            // Both the path and the real path point at the same file, and the MIME type marks it
            // as an image for the selector.
            media.setRealPath(file.getAbsolutePath());
            media.setMimeType("image/jpeg");
            list.add(media);
        }
        return list;
    }

    /** Taps the add slot, picks the gallery in the photo dialog and returns the picked files. */
    private void pickFromGallery(SignInDetailActivity activity, List<LocalMedia> picked) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.rv_pic);
        // While fewer than nine photos are selected, the last row is the add slot. Clicking its
        // image opens the photo dialog.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(com.luck.picture.lib.R.id.iv_photo).performClick();
        SwitchPhotoDialog dialog = OrderListActivityTest.dialog(activity, SwitchPhotoDialog.class);
        Thread.sleep(850); // the picture selector drops a second opening within 800 ms
        dialog.requireView().findViewById(R.id.tvPhoto).performClick();
        // The gallery screen is only recorded, not launched, so the test answers it by hand with
        // the picked list.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // This call is made only for its idling, to let the grid take in the result.
        idleUntil(() -> true);
    }

    @Test
    public void clockInWithSixToNinePhotosUploadsAndOpensTheSignInList() throws Exception {
        logIn("13800000000");
        // Both permissions are granted up front, so neither the camera path nor the gallery path
        // stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Order live = new ArrayList<>(server.server.store.orders.values()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDetailActivity.class);
        intent.putExtra("order_id", live.id);
        intent.putExtra("order_address", live.worker_address);
        SignInDetailActivity activity = Robolectric.buildActivity(SignInDetailActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.btn_confirm);
        type(activity, R.id.et_custom_content, "今日完成卫生间防水");
        // Text alone does not enable confirm; photos are needed too.
        assertFalse(confirm.isEnabled());

        pickFromGallery(activity, photos(6));
        RecyclerView grid = activity.findViewById(R.id.rv_pic);
        assertEquals(7, grid.getAdapter().getItemCount()); // six photos and the add slot
        // Six photos plus the text is enough to enable confirm.
        assertTrue(confirm.isEnabled());

        // deleting one photo drops below six
        row(grid, 0).findViewById(R.id.iv_photo_del).performClick();
        assertEquals(5, activity.getSelectedMedia().size());
        assertFalse(confirm.isEnabled());

        // the camera is asked with its own request code; PictureSelector's camera screen takes a
        // shot from the camera and hands it on as one more photo in the grid
        row(grid, 5).findViewById(com.luck.picture.lib.R.id.iv_photo).performClick();
        SwitchPhotoDialog dialog = OrderListActivityTest.dialog(activity, SwitchPhotoDialog.class);
        Thread.sleep(850);
        dialog.requireView().findViewById(R.id.tvCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera request uses a different request code from the gallery's.
        assertEquals(909, camera.requestCode);
        PictureSelectorCameraEmptyActivity selector =
                Robolectric.buildActivity(PictureSelectorCameraEmptyActivity.class, camera.intent).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(selector).getNextStartedActivityForResult();
        // The camera stub is built with the shot intent. A RESULT_OK with no data intent is then
        // fed back to the selector.
        Robolectric.buildActivity(CameraActivity.class, shot.intent).setup();
        shadowOf(selector).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        // The selector finishes once it has handled the shot. Its result code and intent are
        // passed on to the clock-in page as the camera's answer.
        assertTrue(idleUntil(selector::isFinishing));
        shadowOf(activity).receiveResult(camera.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idleUntil(() -> true);
        assertEquals(6, activity.getSelectedMedia().size());
        // Row 5 now holds the new photo, and its drawn bitmap is expected to be 640 pixels wide.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(grid, 5).findViewById(com.luck.picture.lib.R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(640, shown.getWidth());
        assertTrue(confirm.isEnabled());

        // The new sign-in is found by position, so this relies on the store keeping its insertion
        // order.
        int before = server.server.store.signIns.size();
        confirm.performClick();
        assertTrue(idleUntil(() -> server.server.store.signIns.size() == before + 1));
        Store.SignIn made = new ArrayList<>(server.server.store.signIns.values()).get(before);
        assertEquals("今日完成卫生间防水", made.content);
        assertEquals(6, made.imgs.size());
        // After the upload, the page finishes and opens the sign-in list for the same order.
        assertTrue(idleUntil(activity::isFinishing));
        assertEquals(live.id, started(activity, SignInListActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void templateNeedsEveryFieldAndARefusedClockInToastsTheServerMessage() throws Exception {
        logIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Order live = new ArrayList<>(server.server.store.orders.values()).get(0);
        // Putting the order in this state before the page opens makes the server refuse the
        // clock-in. This intent also carries no address.
        live.state = Store.WAIT_ACCEPTED;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDetailActivity.class).putExtra("order_id", live.id);
        SignInDetailActivity activity = Robolectric.buildActivity(SignInDetailActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.btn_confirm);
        // Ticking the template hides the free-text field and shows the template's fields instead.
        activity.findViewById(R.id.cb_template).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_custom_content).getVisibility());
        // the photo grid sits below the template's fields
        idleUntil(() -> true);
        int[] gridAt = new int[2], fieldAt = new int[2];
        activity.findViewById(R.id.rv_pic).getLocationInWindow(gridAt);
        activity.findViewById(R.id.et_remaining_days).getLocationInWindow(fieldAt);
        // The top of the grid must be at or below the bottom of the remaining-days field.
        assertTrue(gridAt[1] >= fieldAt[1] + activity.findViewById(R.id.et_remaining_days).getHeight());
        pickFromGallery(activity, photos(9));
        RecyclerView grid = activity.findViewById(R.id.rv_pic);
        assertEquals(9, grid.getAdapter().getItemCount()); // no add slot at nine
        // deleting any photo of a full grid brings the add slot back
        row(grid, 0).findViewById(R.id.iv_photo_del).performClick();
        assertEquals(8, activity.getSelectedMedia().size());
        // Eight photos plus the add slot that came back make nine rows.
        assertEquals(9, grid.getAdapter().getItemCount());
        type(activity, R.id.et_title, "厨房");
        type(activity, R.id.et_plan, "贴砖");
        // Title and plan alone are not enough. Confirm enables only once remaining days is filled
        // in as well.
        assertFalse(confirm.isEnabled());
        type(activity, R.id.et_remaining_days, "3");
        assertTrue(confirm.isEnabled());

        int before = server.server.store.signIns.size();
        confirm.performClick();
        assertTrue(idleUntil(() -> "该订单当前不能签到".equals(latestToast())));
        // The refusal adds no sign-in to the store and leaves the page open.
        assertEquals(before, server.server.store.signIns.size());
        assertFalse(activity.isFinishing());
    }
}
