/*
 * Handles the response of a nickname update. On success with user data, it merges the returned
 * user into the activity's current user and saves it. It then refreshes the screen, returns the
 * merged user to the caller with RESULT_OK under the key userModel, and finishes. Every other case
 * is routed to onError, which shows the failure toast.
 */
package app.account.callback

import android.app.Activity
import android.content.Intent
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.activity.EditNickNameActivity
import com.sydenex.worker.view.account.model.UserModel
import common.util.ext.isSuccess
import common.util.ext.save

/**
 * 修改昵称
 */
class NickNameObserver(private val activity: EditNickNameActivity) : NetworkSubscriber<HttpResponse<UserModel>>(activity) {

    override fun onResult(result: HttpResponse<UserModel>?) {
        // Any non-success response, or a success with no user in data, falls through to onError so
        // the failure toast shows.
        if (result.isSuccess()) {
            val userModel = result?.data
            if (null != userModel) {
                CustomToast.show(activity, "操作成功!")
                val oldUserModel = activity.user
                // Merging happens before save so the stored copy holds the new fields. If
                // activity.user is null, nothing is saved and the result extra carries null.
                oldUserModel?.merge(userModel)
                if (null != oldUserModel) {
                    oldUserModel.save()
                    activity.updateUserInfo(userModel)
                }
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("userModel", oldUserModel))
                activity.finish()
                // Returning here keeps the success path from reaching the onError call below.
                return
            }
        }
        onError(Exception("Failure"))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        CustomToast.show(activity, "操作失败,请稍后重试!")
    }
}
