/*
 * Handles the response of saving the worker description on the profile screen. The progress dialog
 * is dismissed in both callbacks. On success, the description given to the constructor is written
 * into the stored UserModel, which is then saved again.
 */
package app.account.callback

import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.activity.EditProfileActivity
import com.sydenex.worker.view.account.model.UserModel
import common.util.ext.isSuccess
import common.util.ext.loadObject
import common.util.ext.save

/**
 * 提交worker_desc
 */
class WorkerDescObserver(
        private val activity: EditProfileActivity,
        private val workerDesc: String) : NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(result: HttpResponse<Any>?) {
        Logger.log("selectCity>>>${result}")
        activity.dismissProgressDialog()
        if (result.isSuccess()) {
            CustomToast.show(activity, "保存成功")
            // Reloads the stored user instead of using a copy held by the activity. If no user is
            // stored, the description is not saved locally.
            val userModel = loadObject(UserModel::class.java)
            userModel?.worker_desc = workerDesc
            userModel?.save()
        } else {
            CustomToast.show(activity, "请求失败，请稍后重试")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>${e}")
        CustomToast.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }
}
