/*
 * Puts back the exposure compensation saved by ExposureResetConfigurator and releases the auto
 * white balance lock that WhiteBalanceLockConfigurator sets.
 */
package face.live.callbacks;

import android.hardware.Camera;

import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wecamera.config.params.CameraParamsConfigurator;
import com.webank.mbank.wecamera.config.params.CameraParamsHolder;

/**
 * Camera Config
 * restore the exposure
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class ExposureRestoreConfigurator implements CameraParamsConfigurator {

	public ExposureRestoreConfigurator(FaceVerifyFragment fragment) {
	}

	@Override
	public void configure(Camera.Parameters parameters, CameraParamsHolder cameraParamsHolder) {
		final int tmp = (int) YoutuFaceReflect.getInstance().FRGetISObackup();
		// Both setters share one try block, so if the exposure setter throws, the white balance
		// unlock is skipped and only a stack trace is printed.
		try {
			parameters.setExposureCompensation(tmp);
			parameters.setAutoWhiteBalanceLock(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
