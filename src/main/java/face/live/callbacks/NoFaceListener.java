/*
 * Handles the face library reporting that no face is in view during the live check. On the UI
 * thread it records an analytics event, resets the camera and sends the flow back to step 2. When
 * the live codes include "3", it also returns the preview mask to its default look, unless the
 * mask state is already 1 or 2.
 */
package face.live.callbacks;

import android.view.View;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import app.analytics.AnalyticsService;

public class NoFaceListener implements WbCloudFaceNoFaceListener {

	public final FaceVerifyFragment fragment;

	public NoFaceListener(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDetectNoFaceInFaceLive() {
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WLogger.d(FaceVerifyFragment.TAG, "onDetectNoFaceInFaceLive");
				AnalyticsService.trackEvent(fragment.getActivity(), "facepage_detect_intermediate", null, null, false);
				FaceVerifyFragment.resetCamera(fragment);
				if (fragment.liveCodes.contains("3")) {
					// In state 1 or 2 the method returns here, so the goToStep(2) call at the end
					// is skipped as well.
					if (fragment.previewState == 2 || fragment.previewState == 1) {
						WLogger.d(FaceVerifyFragment.TAG, "mState=" + fragment.previewState + ",no need reset");
						return;
					}
					fragment.previewMask.setVisibility(View.GONE);
					// The value -1 is pushed to the fragment, the mask and the preview thread, so
					// all three hold the same state.
					fragment.previewState = -1;
					FaceVerifyFragment.setPreviewMaskState(fragment, fragment.previewState);
					fragment.previewThread.setState(fragment.previewState);

					// 重置遮罩：取消倒计时并恢复初始状态
					PreviewMask previewMask = fragment.previewMask;
					YTCountDownTimer countDownTimer = previewMask.countDownTimer;
					if (countDownTimer != null) {
						countDownTimer.cancel();
						previewMask.countDownTimer = null;
					}
					previewMask.status = PreviewMask.DEFAULT_STATUS;
					previewMask.invalidate();
					YTUtils.setAppBrightness(fragment.getActivity(), 255);
				}

				fragment.flowController.goToStep(2);
			}
		});
	}
}
