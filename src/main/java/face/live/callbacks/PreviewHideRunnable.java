/*
 * Hides the fragment's preview mask view and does nothing when that view is null. It changes a
 * view, so it belongs on the UI thread.
 */
package face.live.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class PreviewHideRunnable implements Runnable {

	public final FaceVerifyFragment fragment;

	public PreviewHideRunnable(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RelativeLayout previewMask = fragment.previewMask;
		if (previewMask != null) {
			previewMask.setVisibility(View.GONE);
		}
	}
}
