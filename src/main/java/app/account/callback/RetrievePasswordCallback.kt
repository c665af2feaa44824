/*
 * Handles the reply to a password-reset request. Success closes RetrievePasswordActivity without
 * reading the returned user data or showing a toast. Failure toasts the server message or a
 * generic text, and network errors are logged and toasted after the base class runs.
 */
package app.account.callback

import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.activity.RetrievePasswordActivity
import com.sydenex.worker.view.account.model.UserModel
import lib.common.util.CommonUtils

class RetrievePasswordCallback(private val activity: RetrievePasswordActivity) : NetworkSubscriber<HttpResponse<UserModel>>(activity) {

    override fun onResult(result: HttpResponse<UserModel>?) {
        Logger.log("login>>>${result}")
        if (CommonUtils.isSuccess(result)){
             activity.finish()
        }else{
            (result?.msg ?: "请求失败，请稍后重试").let {
                CustomToast.show(activity, it)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("login>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
    }
}
