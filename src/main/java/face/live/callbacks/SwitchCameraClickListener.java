/*
 * Switches between the front and back camera when the switch button is clicked. It disables the
 * button, replaces the shared executor, resets the camera and sends the flow to step 2. It then
 * flips the facing in the camera config and reopens the camera through listeners attached to the
 * controllers.
 */
package face.live.callbacks;

import android.view.View;

import app.facedetect.ThreadPool;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.CameraConfig;
import com.webank.mbank.wecamera.CameraConfigOpenTask;
import com.webank.mbank.wecamera.CameraConfigSwitchTask;
import com.webank.mbank.wecamera.CameraController;

import java.util.concurrent.Executors;

public class SwitchCameraClickListener implements View.OnClickListener {

	public final FaceVerifyFragment fragment;

	public SwitchCameraClickListener(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.switchButton.setEnabled(false);
		// shutdownNow drops queued tasks and interrupts running ones on the old executor; later
		// work goes to a fresh single-thread executor.
		ThreadPool.executor.shutdownNow();
		ThreadPool.executor = Executors.newSingleThreadExecutor();
		FaceVerifyFragment.resetCamera(fragment);
		fragment.flowController.goToStep(2);
		final CameraConfig cameraConfig = fragment.cameraConfig;
		CameraFacing cameraFacing = cameraConfig.cameraFacing.isFront() ? CameraFacing.BACK : CameraFacing.FRONT;
		cameraConfig.cameraFacing = cameraFacing;
		fragment.applyCameraFacing(cameraFacing);
		final CameraController cameraController = fragment.cameraController;
		CameraConfig.Callback callback = new CameraConfig.Callback() {
		};
		if (cameraController != null) {
			CameraController currentCamera = cameraConfig.currentCamera;
			cameraController.addCameraListener(new CameraConfigOpenTask(cameraConfig, cameraController, callback));
			// The switch listener is attached before stop() is called on the current camera; with
			// no current camera, only the open listener is added.
			if (currentCamera != null) {
				currentCamera.addCameraListener(new CameraConfigSwitchTask(cameraConfig, cameraController));
				currentCamera.stop();
			}
		}
	}
}
