/*
 * Saves the current exposure compensation into the Youtu face library, then sets exposure to the
 * lowest value the camera allows. ExposureRestoreConfigurator reads the saved value back, so this
 * step has to run before it.
 */
package face.live.callbacks;

import android.hardware.Camera;

import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.tools.WLogger;
import com.webank.mbank.wecamera.config.params.CameraParamsConfigurator;
import com.webank.mbank.wecamera.config.params.CameraParamsHolder;

/**
 * Camera Config
 * back up the exposure and set it to the minimum
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class ExposureResetConfigurator implements CameraParamsConfigurator {

	public ExposureResetConfigurator(FaceVerifyFragment fragment) {
	}

	@Override
	public void configure(Camera.Parameters parameters, CameraParamsHolder cameraParamsHolder) {
		int tmp = 0;
		// If reading the current value throws, the backup saved below is 0.
		try {
			//记住调整曝光前的曝光值
			tmp = parameters.getExposureCompensation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		YoutuFaceReflect.getInstance().FRSetISObackup(tmp);
		// For example, a camera that reports a range of -12 to 12 is set to -12.
		tmp = parameters.getMinExposureCompensation();
		parameters.setExposureCompensation(tmp);
		WLogger.d(FaceVerifyFragment.TAG, "CameraPreview,MinExposureCompensation=" + tmp);
	}
}
