/*
 * Handles the reply to a verification-code request on ChangePasswordActivity. Success shows the
 * server message, or a fallback text, and starts the code field's countdown; a failed reply or a
 * thrown error resets that field and shows an error toast.
 */
package app.settings.account

import app.common.ResponseUtils
import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout
import com.sydenex.worker.R
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity

class VerifyCodeCallback(
    private val activity: ChangePasswordActivity
) : NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(data: HttpResponse<Any>) {
        Logger.log("login>>>$data")
        if (ResponseUtils.isSuccess(data)) {
            CustomToast.show(
                activity,
                data.msg ?: "已发送验证码(3分钟内有效)."
            )
            // The field is looked up by ID on each call; if it is absent, the ?. call skips the
            // countdown without error.
            activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.startCountdown()
        } else {
            activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.reset()
            CustomToast.show(
                activity,
                data.msg ?: "请求失败，请稍后重试"
            )
        }
    }

    override fun onError(e1: Throwable) {
        // Unlike a failed reply, a thrown error always shows the fixed fallback text.
        super.onError(e1)
        Logger.log("login>>>${e1.message}")
        CustomToast.show(activity, "请求失败，请稍后重试")
        activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.reset()
    }
}
