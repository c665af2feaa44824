/*
 * Handles the server reply to a registration request from RegisterActivity. A successful reply
 * with user data clears the stored login info, saves the phone, user id, token and user model,
 * then calls onLoginSuccess. Otherwise it toasts the server message or a generic failure text.
 * Network errors are logged and toasted after the base class runs.
 */
package app.account.callback

import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.activity.RegisterActivity
import com.sydenex.worker.view.account.model.UserModel
import lib.common.util.CommonUtils

class RegisterCallback(private val activity: RegisterActivity) : NetworkSubscriber<HttpResponse<UserModel>>(activity) {

    override fun onResult(result: HttpResponse<UserModel>?) {
        Logger.log("login>>>${result}")
        if (CommonUtils.isSuccess(result)) {

            result?.data?.let {
                CommonUtils.clearLoginInfo()
                CommonUtils.savePhone(it.phone)
                CommonUtils.saveUserId(it.user_id)
                CommonUtils.saveToken(it.access_token)
                CommonUtils.saveUser(it)

                activity.onLoginSuccess(it)
                // Returning here keeps the failure toast below from showing after a successful
                // registration.
                return
            }
        }
        (result?.msg ?: "请求失败，请稍后重试").let {
            CustomToast.show(activity, it)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("login>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
    }
}
