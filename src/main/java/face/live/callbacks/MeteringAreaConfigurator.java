/*
 * Copies the fragment's current meteringAreas list into the camera parameters. MeteringAreaUpdater
 * stores the new list on the fragment before building this step, so the value read here is the
 * latest one.
 */
package face.live.callbacks;

import android.hardware.Camera;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wecamera.config.params.CameraParamsConfigurator;
import com.webank.mbank.wecamera.config.params.CameraParamsHolder;

/**
 * Camera Config
 * Metering Area Config
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class MeteringAreaConfigurator implements CameraParamsConfigurator {

	public final FaceVerifyFragment fragment;

	public MeteringAreaConfigurator(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void configure(Camera.Parameters parameters, CameraParamsHolder cameraParamsHolder) {
		parameters.setMeteringAreas(fragment.meteringAreas);
	}
}
