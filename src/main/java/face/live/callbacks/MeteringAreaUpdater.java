/*
 * Stores a new list of metering areas on the fragment. If the camera has started, it also pushes
 * the list to the camera by sending a preview request that holds a single
 * MeteringAreaConfigurator.
 */
package face.live.callbacks;

import com.webank.normal.tools.WLogger;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.mbank.wecamera.CameraController;
import com.webank.mbank.wecamera.request.PreviewRequest;
import com.webank.mbank.wecamera.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MeteringAreaUpdater implements Runnable {

	public final FaceVerifyFragment fragment;
	public final List meteringAreas;

	public MeteringAreaUpdater(FaceVerifyFragment fragment, List meteringAreas) {
		this.fragment = fragment;
		this.meteringAreas = meteringAreas;
	}

	@Override
	public void run() {
		WLogger.e(FaceVerifyFragment.TAG, "onDrawRect setMeteringRect threadName=" + Thread.currentThread().getName());
		WLogger.e(FaceVerifyFragment.TAG, "WeCamera setMeteringAreas threadName=" + Thread.currentThread().getName());
		// The list is stored even when the camera has not started, so the fragment keeps the
		// latest list whether or not it is applied now.
		fragment.meteringAreas = meteringAreas;
		if (fragment.cameraStarted) {
			try {
				CameraController cameraController = fragment.cameraController;
				ArrayList<RequestCallback> configurators = new ArrayList<>();
				MeteringAreaConfigurator configurator = new MeteringAreaConfigurator(fragment);
				if (!configurators.contains(configurator)) {
					configurators.add(configurator);
				}
				// Any failure while updating the running camera is printed and swallowed; the list
				// stored above stays in place.
				cameraController.updateConfig(new PreviewRequest(null, null, configurators));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
