/*
 * Handles the response of a request for a phone verification code on the binding screen. A success
 * shows a toast and starts the countdown on the code field. A failed response or an error resets
 * that field and shows a failure toast.
 */
package app.account.callback

import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout
import com.sydenex.worker.R
import com.sydenex.worker.view.account.activity.BindingPhoneActivity
import common.util.ext.isSuccess

class BindingPhoneObserver(private val activity: BindingPhoneActivity) :
    NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(result: HttpResponse<Any>) {
        Logger.log("login>>>${result}")
        if (result.isSuccess()) {
            // The countdown starts only on success. A fixed default text is shown when msg carries
            // no message.
            CustomToast.show(activity, result.msg ?: "已发送验证码(3分钟内有效).")
            // The field is looked up with a safe call, so if the layout has no such view the
            // countdown is skipped without a crash.
            activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.startCountdown()
        } else {
            activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.reset()
            CustomToast.show(activity, result.msg ?: "请求失败，请稍后重试")
        }
    }

    /**
     * Called when the request fails rather than returning a response; here the toast comes before
     * the reset, the reverse of the failure branch in onResult.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("login>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
        activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.reset()
    }
}
