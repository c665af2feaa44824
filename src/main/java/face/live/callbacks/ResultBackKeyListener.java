/*
 * On the result screen, turns a back-key release into the final verification result. It builds a
 * WbFaceVerifyResult from the fragment's sign, live rate and similarity, passes it to the SDK's
 * result listener if one is set, marks verification finished and closes the activity. The clicked
 * flag makes this happen only once.
 */
package face.live.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.sydenex.worker.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.fragment.FaceResultFragment;

public class ResultBackKeyListener implements View.OnKeyListener {

	public final FaceResultFragment fragment;

	public ResultBackKeyListener(FaceResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press after the first one returns false, which leaves the key to default
			// handling.
			if (fragment.clicked) {
				return false;
			}
			fragment.clicked = true;
			if (fragment.uploadSuccess) {
				fragment.verifySdk.setIsFinishedVerify(true);
				if (fragment.verifySdk.getWbFaceVerifyResultListener() != null) {
					WbFaceVerifyResult verifyResult = new WbFaceVerifyResult();
					verifyResult.setIsSuccess(true);
					verifyResult.setOrderNo(fragment.verifySdk.getOrderNo());
					verifyResult.setSign(fragment.sign);
					verifyResult.setLiveRate(fragment.liveRate);
					verifyResult.setSimilarity(fragment.similarity);
					verifyResult.setError(null);
					fragment.verifySdk.getWbFaceVerifyResultListener().onFinish(verifyResult);
				}
				if (fragment.getActivity() == null) {
					return true;
				}
			} else {
				// In the failure branch a missing activity returns before the listener is told; in
				// the success branch the result is reported first and the activity is checked
				// afterwards.
				if (fragment.getActivity() == null) {
					return true;
				}
				fragment.verifySdk.setIsFinishedVerify(true);
				if (fragment.verifySdk.getWbFaceVerifyResultListener() != null) {
					WbFaceVerifyResult verifyResult = new WbFaceVerifyResult();
					verifyResult.setIsSuccess(false);
					verifyResult.setOrderNo(fragment.verifySdk.getOrderNo());
					verifyResult.setSign(fragment.sign);
					verifyResult.setLiveRate(fragment.liveRate);
					verifyResult.setSimilarity(fragment.similarity);
					WbFaceError error = new WbFaceError();
					// Codes 51100 and 51200 are reported under the network domain with the
					// request-fail text; any other code uses the server domain and the server
					// message.
					if (fragment.faceCode.equals("51100") || fragment.faceCode.equals("51200")) {
						error.setDomain("WBFaceErrorDomainCompareNetwork");
						error.setCode(fragment.faceCode);
						error.setDesc(fragment.getResString(R.string.wbcf_request_fail));
					} else {
						error.setDomain("WBFaceErrorDomainCompareServer");
						error.setCode(fragment.faceCode);
						error.setDesc(fragment.faceMsg);
					}
					error.setReason(fragment.faceMsg);
					verifyResult.setError(error);
					fragment.verifySdk.getWbFaceVerifyResultListener().onFinish(verifyResult);
				}
			}
			fragment.getActivity().finish();
			return true;
		}
		return false;
	}
}
