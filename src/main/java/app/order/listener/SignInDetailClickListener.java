package app.order.listener;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.sydenex.worker.R;
import com.sydenex.worker.view.order.activity.SignInDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cancel closes the sign-in detail screen, confirm submits it, and other views are ignored.
 */
public final class SignInDetailClickListener implements View.OnClickListener {
    public final SignInDetailActivity activity;

    @Override
    public final void onClick(View v) {
        SignInDetailActivity activity = this.activity;
        int companion = SignInDetailActivity.Companion;
        Integer viewId;
        if (v == null) {
            viewId = null;
        } else {
            viewId = v.getId();
        }
        if (viewId == null || viewId.intValue() != R.id.tv_cancel) {
            if (viewId == null || viewId.intValue() != R.id.btn_confirm) {
                return;
            }
            // Reset before each submit so results from an earlier confirm are not counted again.
            activity.compressedFiles.clear();
            activity.existingPicCount = 0;
            // With no pictures there is nothing to compress, so the sign-in uploads at once.
            if (activity.selectedMedia.isEmpty()) {
                activity.uploadSignIn();
                return;
            }
            ArrayList files = new ArrayList();
            for (LocalMedia media : activity.selectedMedia) {
                String path = media.getRealPath();
                // Prefer the real file path and fall back to the media path when none is set.
                if (path == null) {
                    path = media.getPath();
                }
                files.add(new File(path));
            }
            activity.logFileSizes(false);
            // Compress the selected images in the background before they are handed to the listener
            o.a.a.h_2.a builder = new o.a.a.h_2.a(activity);
            // Every entry here is a File, so the other branches and the exception are not reached
            // from this list.
            for (Object object : files) {
                if (object instanceof String) {
                    String path2 = (String) object;
                    builder.f.add(new o.a.a.f_2(builder, path2));
                } else if (object instanceof File) {
                    File file = (File) object;
                    builder.f.add(new o.a.a.e_2(builder, file));
                } else if (object instanceof Uri) {
                    Uri uri = (Uri) object;
                    builder.f.add(new o.a.a.g_2(builder, uri));
                } else {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }
            builder.c = 100;
            // Output goes to the app's external pictures directory, which is null when shared
            // storage is unavailable.
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            builder.b = dir == null ? null : dir.getAbsolutePath();
            builder.e = DefaultCompressPredicate.instance;
            // FileUploadListener receives the compression results for this activity.
            builder.d = new FileUploadListener(activity);
            o.a.a.h_2 compressor = new o.a.a.h_2(builder, null);
            Context context = builder.a;
            List<o.a.a.c> providers = compressor.e;
            if (providers == null || (providers.size() == 0 && compressor.c != null)) {
                compressor.c.onError(new NullPointerException("image file cannot be null"));
            }
            Iterator<o.a.a.c> it = compressor.e.iterator();
            while (it.hasNext()) {
                o.a.a.c path3 = it.next();
                // The shared serial executor runs one image at a time in list order; entries leave
                // the list as they are queued.
                AsyncTask.SERIAL_EXECUTOR.execute(new o.a.a.d(compressor, context, path3));
                it.remove();
            }
            return;
        }
        activity.finish();
    }

    public SignInDetailClickListener(SignInDetailActivity activity) {
        this.activity = activity;
    }
}
