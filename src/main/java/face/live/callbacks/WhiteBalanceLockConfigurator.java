/*
 * Locks auto white balance; ExposureRestoreConfigurator releases the lock again. If the camera
 * throws on this call, only a stack trace is printed and the lock is not applied.
 */
package face.live.callbacks;

import android.hardware.Camera;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wecamera.config.params.CameraParamsConfigurator;
import com.webank.mbank.wecamera.config.params.CameraParamsHolder;

/**
 * Camera Config
 * lock white balance
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class WhiteBalanceLockConfigurator implements CameraParamsConfigurator {

	public WhiteBalanceLockConfigurator(FaceVerifyFragment fragment) {
	}

	@Override
	public void configure(Camera.Parameters parameters, CameraParamsHolder cameraParamsHolder) {
		try {
			parameters.setAutoWhiteBalanceLock(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
