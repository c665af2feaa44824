/*
 * Handles the server reply to a phone-binding request made from BindingPhoneActivity. A successful
 * reply with user data replaces the stored login details, passes the user to the activity and
 * closes it. Any other reply puts the server message on the phone field, when there is one, and
 * shows a toast. Network errors are logged and shown as a generic failure toast after the base
 * class handles them.
 */
package app.account.callback

import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.google.android.material.textfield.TextInputLayout
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.R
import com.sydenex.worker.view.account.activity.BindingPhoneActivity
import com.sydenex.worker.view.account.model.UserModel
import lib.common.util.CommonUtils

class BindPhoneCallback(private val activity: BindingPhoneActivity) : NetworkSubscriber<HttpResponse<UserModel>>(activity) {

    override fun onResult(result: HttpResponse<UserModel>?) {
        Logger.log("login>>>${result}")

        if (CommonUtils.isSuccess(result)){
            result?.data?.let {
                // Stored login info is cleared before the four save calls, so the clear cannot
                // wipe the values saved for this user.
                CommonUtils.clearLoginInfo()

                CommonUtils.savePhone(it.phone)
                CommonUtils.saveUserId(it.user_id)
                CommonUtils.saveToken(it.access_token)
                CommonUtils.saveUser(it)

                activity.onLoginSuccess(it)

                activity.finish()
                // The early return skips the toast below, so a successful bind shows no message.
                return
            }
        }else{

            if (CommonUtils.isNotEmpty(this, result?.msg)){
                with(activity.findViewById<TextInputLayout>(R.id.tilUserPhone)){
                    error = result?.msg
                    isErrorEnabled = true
                }
            }
        }

        (result?.msg ?: "请求失败，请稍后重试").let {
            // Also reached on success with null data; a null message falls back to the generic
            // failure text.
            CustomToast.show(activity, it)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("login>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
    }
}
