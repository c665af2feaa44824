/*
 * Saves the long-pressed image view's bitmap to the device gallery through MediaStore and reports
 * the outcome in a toast.
 */
package app.account.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.toast.CustomToast;

import com.sydenex.worker.view.account.activity.InviteActivity;

/**
 * A long press on the QR code saves its image to the gallery.
 */
public final class InviteLongClickListener implements View.OnLongClickListener {
    public final InviteActivity activity;

    public InviteLongClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // Only a BitmapDrawable has a bitmap to save. A null drawable or any other kind is
        // skipped, with no toast.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "invite_qr_code", null);
            CustomToast.Companion.show(activity, uri != null ? "已保存到相册" : "保存失败");
        }
        // Returns true in every case, so the long press is consumed and no click follows it.
        return true;
    }
}
