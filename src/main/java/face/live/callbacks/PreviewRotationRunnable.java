/*
 * Sizes the preview frame to the camera's preview dimensions. When face beauty is on, it also sets
 * the GPU renderer's rotation and mirroring from the sensor orientation and the display rotation,
 * and mirrors the front camera. It changes views and the renderer, so it belongs on the UI thread.
 */
package face.live.callbacks;

import com.webank.facebeauty.utils.Rotation;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.tools.WLogger;
import com.webank.facebeauty.GpuImageRenderer;
import com.webank.facebeauty.filter.base.FilterGroup;

public class PreviewRotationRunnable implements Runnable {

	public final FaceVerifyFragment fragment;

	public PreviewRotationRunnable(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 根据相机实际宽高设置预览view的宽高
		PreviewFrameLayout previewFrame = fragment.previewFrame;
		int width = fragment.previewWidth;
		int height = fragment.previewHeight;
		previewFrame.previewWidth = width;
		previewFrame.previewHeight = height;
		// Casting before the division means a 640 by 480 preview gives 1.333 rather than 1.
		double ratio = (double) width / height;
		WLogger.d("PreviewFrameLayout", "setPreviewSize ratio=" + ratio);
		previewFrame.setAspectRatio(ratio);
		if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
			int displayRotation = fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
			int degrees;
			// Display rotation values 1, 2 and 3 are Surface.ROTATION_90, ROTATION_180 and
			// ROTATION_270; 0 and any other value become 0 degrees.
			if (displayRotation == 1) {
				degrees = 90;
			} else if (displayRotation == 2) {
				degrees = 180;
			} else if (displayRotation == 3) {
				degrees = 270;
			} else {
				degrees = 0;
			}
			WLogger.d(FaceVerifyFragment.TAG, "degrees: " + degrees + ", orientation: " + fragment.orientation
					+ ", mCameraFacing: " + fragment.cameraFacing);
			int cameraFacing = fragment.cameraFacing;
			int orientation = fragment.orientation;
			// Front adds the display degrees and back subtracts them. For example, front 270 + 90
			// = 360 becomes 0, back 90 - 0 gives 90, and back 90 - 180 + 360 gives 270.
			int imageRotation = (cameraFacing == 1 ? orientation + degrees : orientation - degrees + 360) % 360;
			boolean frontCamera = fragment.cameraFacing == 1;
			WLogger.d("PreviewFrameLayout", "updateGPUImageRotate");
			Rotation rotation;
			// Any result other than 90, 180 or 270 falls back to NORMAL.
			if (imageRotation == 90) {
				rotation = Rotation.ROTATION_90;
			} else if (imageRotation == 180) {
				rotation = Rotation.ROTATION_180;
			} else if (imageRotation == 270) {
				rotation = Rotation.ROTATION_270;
			} else {
				rotation = Rotation.NORMAL;
			}
			// 前置摄像头需要镜像翻转
			boolean flipHorizontal = false;
			boolean flipVertical = false;
			// At 90 or 270 degrees the image axes are swapped, so the front camera's mirror is set
			// as a vertical flip; at 0 or 180 degrees it stays a horizontal flip.
			if (frontCamera) {
				if (rotation != Rotation.NORMAL && rotation != Rotation.ROTATION_180) {
					flipVertical = true;
				} else {
					flipHorizontal = true;
				}
			}
			GpuImageRenderer renderer = previewFrame.gpuImageView.getGPUImage().renderer;
			renderer.flipHorizontal = flipHorizontal;
			renderer.flipVertical = flipVertical;
			renderer.rotation = rotation;
			// Runs after the rotation and flips are assigned, so scaling is recomputed from the
			// new values.
			renderer.adjustImageScaling();
			previewFrame.gpuImageView.setRenderMode(1);
			fragment.previewFrame.gpuImageView.setFilter(new FilterGroup());
		}
	}
}
