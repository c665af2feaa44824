/*
 * Handles the change-password response for ChangePasswordActivity. Success clears the stored user
 * data, posts a logout event and restarts the user at RegisterActivity. A failed response shows
 * the server's message in a toast. A request error runs the base handling, then logs and shows a
 * generic toast.
 */
package app.settings.account

import android.content.Intent
import app.common.ResponseUtils
import app.log.Logger
import app.login.LogoutEvent
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.activity.RegisterActivity
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.settings.activity.ChangePasswordActivity

/**
 * On success the user is logged out and sent to RegisterActivity.
 */
class PasswordChangeCallback(
    private val activity: ChangePasswordActivity
) : NetworkSubscriber<HttpResponse<UserModel>>(activity) {

    override fun onResult(data: HttpResponse<UserModel>?) {
        Logger.log("login>>>$data")
        if (ResponseUtils.isSuccess(data)) {
            // The session is cleared and LogoutEvent posted before RegisterActivity starts and
            // this page finishes.
            ResponseUtils.clearUserData()
            activity.postEvent(LogoutEvent())
            activity.startActivity(Intent(context, RegisterActivity::class.java))
            activity.finish()
        } else {
            // The server message is preferred; the generic text is used only when it is null.
            CustomToast.show(
                activity,
                data?.msg ?: "请求失败，请稍后重试"
            )
        }
    }

    /**
     * A transport error never logs the user out; it only logs the message and shows a toast.
     */
    override fun onError(e1: Throwable) {
        super.onError(e1)
        Logger.log("login>>>${e1.message}")
        CustomToast.show(activity, "请求失败，请稍后重试")
    }
}
