/*
 * Handles the real-name submit response, marking the stored user's identify_status as "1" and
 * reporting success. Every other path, including a missing stored user, reports failure.
 */
package identityauth.callback

import app.network.NetworkSubscriber
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.identityauth.RealNameCertificationStep2Activity
import lib.common.file.PreferenceUtils

class RealNameSubmitCallback(private val activity: RealNameCertificationStep2Activity): NetworkSubscriber<HttpResponse<Any>>() {
    override fun onResult(t: HttpResponse<Any>?) {
        if (PreferenceUtils.isSuccess(t)){
            val user=PreferenceUtils.readObject(UserModel::class.java)
            user?.let {
                it.identify_status="1"
                PreferenceUtils.saveObject(it)
                // The updated UserModel itself is posted as the event.
                activity.postEvent(it)
                activity.showResult("认证成功！",true)
                activity.finish()
            }?:let {
                activity.showResult("认证失败！",false)
            }
        }else{
            activity.showResult("认证失败！",false)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.showResult("认证失败！",false)
    }

}
