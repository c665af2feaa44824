/*
 * Handles the occupation-certification submit response. On success it sets work_type_status to 1
 * on the locally stored UserModel, posts UserInfoChangeEvent, opens the result screen and finishes
 * the step-2 screen. Any other outcome shows a retry toast.
 */
package identityauth.callback

import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.event.UserInfoChangeEvent
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.identityauth.OccupationCertificationResultActivity
import com.sydenex.worker.view.identityauth.OccupationCertificationStep2Activity
import lib.common.file.PreferenceUtils

class OccupationSubmitCallback(private val activity: OccupationCertificationStep2Activity): NetworkSubscriber<HttpResponse<Any>>(activity) {
    override fun onResult(t: HttpResponse<Any>?) {
        Logger.log("selectCity>>>$t")
        activity.dismissProgressDialog()
        if (PreferenceUtils.isSuccess(t)) {
            val v=PreferenceUtils.readObject(UserModel::class.java)
            // Without a stored user the save is skipped, but the event and navigation still
            // happen.
            if (v != null) {
                v.work_type_status=1
                PreferenceUtils.saveObject(v)
            }
            activity.postEvent(UserInfoChangeEvent())
            activity.openActivity(OccupationCertificationResultActivity::class.java)
            // Finishing after opening the result screen removes step 2 from the back stack.
            activity.finish()
        }else{
            CustomToast.maker.show(activity,"请求失败，请稍后重试")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>" + e.message)
        CustomToast.maker.show(activity,"请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }
}
