/*
 * Reacts to a request for a login verification code. On success it toasts the server message, or a
 * default saying the code was sent and is valid for three minutes, and starts the countdown on the
 * code field. A failed reply or a network error resets that same field and toasts the reason or a
 * generic failure text.
 */
package app.account.callback

import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout
import com.sydenex.worker.R
import com.sydenex.worker.view.account.activity.LoginActivity
import lib.common.util.CommonUtils

class LoginCodeCallback(private val activity: LoginActivity) : NetworkSubscriber<HttpResponse<Any?>>(activity) {

    override fun onResult(result: HttpResponse<Any?>?) {
        Logger.log("login>>>${result}")
        if (CommonUtils.isSuccess(result)){
            (result?.msg ?: "已发送验证码(3分钟内有效).").let {
                CustomToast.show(activity, it)
            }

            // The safe call skips the countdown when findViewById finds no
            // ctilLoginVerificationCode view in the current layout.
            val verificationCodeTextInputLayout = activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilLoginVerificationCode)
            verificationCodeTextInputLayout?.startCountdown()

        }else{
            val verificationCodeTextInputLayout = activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilLoginVerificationCode)
            verificationCodeTextInputLayout?.reset()

            (result?.msg ?: "请求失败，请稍后重试").let {
                CustomToast.show(activity, it)
            }
        }

    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("login>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
        val verificationCodeTextInputLayout = activity.findViewById<VerifyCodeTextInputLayout>(R.id.ctilLoginVerificationCode)
        verificationCodeTextInputLayout?.reset()
    }
}
