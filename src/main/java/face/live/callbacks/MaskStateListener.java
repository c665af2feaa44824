/*
 * Reacts to state changes of the Youtu preview mask by copying each state into the fragment's
 * mask, its previewState field and the preview thread. When the mask reaches its end state, it
 * clears the countdown, signals the preview handler and may advance the verification flow. Calls
 * that arrive after the activity is gone or finishing are logged and dropped.
 */
package face.live.callbacks;

import android.view.View;

import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.sydenex.worker.R;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.tools.WLogger;

public class MaskStateListener implements IYTMaskStateListener {

	public final FaceVerifyFragment fragment;

	public MaskStateListener(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onStateChanged(int state) {

		if (fragment.getActivity() == null) {
			WLogger.d(FaceVerifyFragment.TAG, "mPreviewMask onStateChanged getActivity is null");
			return;
		}

		if (fragment.getActivity().isFinishing()) {
			WLogger.d(FaceVerifyFragment.TAG, "mPreviewMask onStateChanged Activity is finishing!");
			return;
		}

		WLogger.e(FaceVerifyFragment.TAG, "onStateChanged state=" + state);
		FaceVerifyFragment.setPreviewMaskState(fragment, state);
		fragment.previewState = state;
		// With no preview thread, the state is recorded on the fragment and nothing else happens,
		// including the end-state handling below.
		if (fragment.previewThread == null) {
			return;
		}

		fragment.previewThread.setState(state);

		// State 2 is the end state, as the log line below labels it.
		if (state == 2) {
			WLogger.d(FaceVerifyFragment.TAG, "IYTMaskStateListener.STATE_END!");
			fragment.previewMask.setVisibility(View.GONE);
			fragment.borderView.setBorderColor(fragment.getResColor(R.color.wbcf_initial_border));
			if (fragment.countDown != null) {
				fragment.countDown.cancel();
				fragment.countDown = null;
			}
			if (fragment.previewHandler == null) {
				WLogger.e(FaceVerifyFragment.TAG, "mPrviewHandler = null!");
				return;
			}
			fragment.previewHandler.sendEmptyMessage(2);
			fragment.liveEnded = true;
			if (FaceVerifyFragment.shouldCheckNextLive(fragment)) {
				WLogger.d(FaceVerifyFragment.TAG, "light live end,check next live check");
				fragment.flowController.next();
			}
		}
	}
}
