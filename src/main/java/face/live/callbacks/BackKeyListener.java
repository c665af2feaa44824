/*
 * Cancels the running face verification when the hardware back key is released, giving the
 * fragment a fixed cancel reason.
 */
package face.live.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class BackKeyListener implements View.OnKeyListener {

	public final FaceVerifyFragment fragment;

	public BackKeyListener(FaceVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only the release counts, so one press cancels once; returning true consumes the key, and
		// every other key falls through.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.cancelVerify("手机返回键：用户验证中取消");
			return true;
		}
		return false;
	}
}
