/*
 * Shows a retry dialog for a failed verification, dismissing any loading dialog first. Choosing
 * retry dismisses the dialog, sets the fragment's retry flag and restarts the flow at step 1.
 * Declining reports the error with the sign, code, content and description given to the
 * constructor.
 */
package face.live.callbacks;

import com.sydenex.worker.R;
import com.webank.facelight.ui.component.RetryDialog;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;

public class ShowDialogRunnable implements Runnable {

	public final FaceVerifyFragment fragment;
	public final String title;
	public final String content;
	public final String sign;
	public final String errorCode;
	public final String errorDesc;

	public ShowDialogRunnable(FaceVerifyFragment fragment, String title, String content, String sign, String errorCode, String errorDesc) {
		this.fragment = fragment;
		this.title = title;
		this.content = content;
		this.sign = sign;
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
	}


	@Override
	public void run() {
		// The dialog is built only while the fragment has none. If one already exists, it is shown
		// again with its first title, content and listener, and this runnable's values are not
		// applied.
		if (fragment.retryDialog == null) {
			if(fragment.getActivity()==null){
				return;
			}
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
				fragment.loadingDialog = null;
			}
			fragment.retryDialog = new RetryDialog(fragment.getActivity());
			fragment.retryDialog.title = title;
			fragment.retryDialog.content = content;
			fragment.retryDialog.positiveText = fragment.getResString(R.string.wbcf_try_again);
			fragment.retryDialog.negativeText = fragment.getResString(R.string.wbcf_no_try);
			fragment.retryDialog.getWindow().setBackgroundDrawableResource(R.color.wbcf_translucent_background);
			fragment.retryDialog.listener = new RetryDialog.Listener() {
				@Override
				public void onPositive() {
					if (fragment.retryDialog != null) {
						fragment.retryDialog.dismiss();
					}
					fragment.retryFlag = true;
					fragment.flowController.goToStep(1);
				}

				@Override
				public void onNegative() {
					fragment.reportVerifyError(sign, errorCode, content, errorDesc);
				}
			};
		}
		// The dialog is not shown while the activity is null or finishing.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			fragment.retryDialog.show();
		}
	}
}
