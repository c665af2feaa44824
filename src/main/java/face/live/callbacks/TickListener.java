/*
 * Forwards each countdown tick from the face library, with its duration, index and total, to the
 * fragment's preview thread, which must already exist when ticks arrive.
 */
package face.live.callbacks;

import com.tencent.youtufacelive.listeners.TickCallback;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class TickListener implements TickCallback {

	public final FaceVerifyFragment fragment;

	public TickListener(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick(int duration, int index, int total) {
		fragment.previewThread.setIndex(duration, index, total);
	}
}
