/*
 * Countdown that does nothing on each tick and, when the time runs out, stops the WeMediaManager
 * recording by passing true to stop.
 */
package face.live.callbacks;

import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import app.facedetect.CountDownBase;

public class RecordCountDownTimer extends CountDownBase {



	public RecordCountDownTimer(FaceVerifyFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		WLogger.i(FaceVerifyFragment.TAG, "record finish");
		WeMediaManager.getInstance().stop(true);
	}
}
