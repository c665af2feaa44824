/*
 * Stops the fragment's preview HandlerThread and clears its handler, so callers such as
 * MaskStateListener find a null handler instead of posting to a quit looper.
 */
package face.live.callbacks;

import android.os.HandlerThread;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class HandlerQuitRunnable implements Runnable {

	public final FaceVerifyFragment fragment;

	public HandlerQuitRunnable(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HandlerThread previewThread = fragment.previewThread;
		if (previewThread != null) {
			previewThread.quit();
			fragment.previewHandler = null;
		}
	}
}
