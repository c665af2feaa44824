/*
 * Sets a fixed text on the fragment's tip text view. It changes a view, so it belongs on the UI
 * thread.
 */
package face.live.callbacks;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class SetTextRunnable implements Runnable {

	public final FaceVerifyFragment fragment;
	public final String text;


	public SetTextRunnable(FaceVerifyFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		fragment.tipTextView.setText(text);
	}
}
