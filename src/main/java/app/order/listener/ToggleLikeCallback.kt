/*
 * Subscriber for the like and unlike request on the sign-in list. It only logs the response and
 * closes the activity's progress dialog on completion; it does not change the list itself.
 */
package app.order.listener

import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.order.activity.SignInListActivity
import app.network.NetworkSubscriber
import app.log.Logger

class ToggleLikeCallback  (private val activity: SignInListActivity) : NetworkSubscriber<HttpResponse<Any>>(activity) {
    /**
     * The response is only logged. The progress dialog is dismissed in onComplete instead.
     */
    override fun onResult(data: HttpResponse<Any>?) {
        Logger.d("selectCity>>>$data")
    }

    override fun onComplete() {
        super.onComplete()
        activity.dismissProgressDialog()
    }
}
