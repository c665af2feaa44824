/*
 * Handles the sign-in detail screen's back and confirm buttons. Back closes the screen. Confirm
 * resets the compression state, then uploads at once when no media is picked, or turns the picked
 * media into files and starts background compression, whose results reach ImageCompressListener. A
 * click on any other view, or a null view, does nothing.
 */
package app.order.listener;

import android.os.Environment;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.sydenex.worker.R;
import com.sydenex.worker.view.order.activity.SignInDetailActivity;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;

public final class SignInDetailClickListener implements View.OnClickListener {
    public final SignInDetailActivity activity;

    @Override
    public final void onClick(View v) {
        Integer viewId;
        if (v == null) {
            viewId = null;
        } else {
            viewId = v.getId();
        }
        if (viewId == null || viewId.intValue() != R.id.iv_back) {
            if (viewId == null || viewId.intValue() != R.id.btn_confirm) {
                return;
            }
            // Compressed output and the skip count are reset on each confirm, so values from an
            // earlier attempt do not carry into this one.
            activity.getCompressedFiles().clear();
            activity.setSkippedCount(0);
            if (activity.getSelectedMedia().isEmpty()) {
                activity.uploadSignIn();
                return;
            }
            ArrayList files = new ArrayList();
            for (LocalMedia media : activity.getSelectedMedia()) {
                String path = media.getRealPath();
                // The real path is preferred; the media's own path is used only when the real path
                // is null.
                if (path == null) {
                    path = media.getPath();
                }
                files.add(new File(path));
            }
            activity.logFileSizes(false);
            // Compress the selected images in the background before they are handed to the listener
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Output goes to the app's external pictures directory, which is null when shared
            // storage is unavailable. ImageCompressListener receives the compression results.
            Luban.with(activity).load(files).ignoreBy(100)
                    .setTargetDir(dir == null ? null : dir.getAbsolutePath())
                    .filter(DefaultCompressPredicate.instance)
                    .setCompressListener(new ImageCompressListener(activity)).launch();
            return;
        }
        // Reached only when the clicked view is the back button.
        activity.finish();
    }

    public SignInDetailClickListener(SignInDetailActivity activity) {
        this.activity = activity;
    }
}
