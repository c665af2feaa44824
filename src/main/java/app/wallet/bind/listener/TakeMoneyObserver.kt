/*
 * Reacts to the withdrawal request from TakeMoneyActivity. It always clears the progress dialog
 * before branching.
 */
package app.wallet.bind.listener

import com.sydenex.event.WalletChangeEvent
import app.common.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.wallet.activity.TakeMoneyActivity
import com.sydenex.worker.view.wallet.activity.TakeMoneyResultResultActivity
import base.util.ext.ResponseUtils

/**
 * On success it closes activity.confirmDialog, opens the result screen and finishes this one. On failure
 * only a toast is shown, so the user can retry.
 */
class TakeMoneyObserver(private val activity: TakeMoneyActivity) :
    NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(response: HttpResponse<Any>?) {
        Logger.log("selectCity>>>$response")
        activity.dismissProgressDialog()
        if(ResponseUtils.isSuccess(response)){

            // The null check and the safe call both guard the case where no confirm dialog was
            // ever shown. dismissAllowingStateLoss avoids an IllegalStateException if the activity
            // has already saved its state.
            if(activity.confirmDialog != null){
                activity.confirmDialog?.dismissAllowingStateLoss()
            }
            activity.postEvent(WalletChangeEvent())
            // The result screen is started before finish(), so it replaces this screen on the back
            // stack instead of returning the user to the form.
            activity.openActivity(TakeMoneyResultResultActivity::class.java)
            activity.finish()

        }else{
            val msg = response?.message?:"请求失败，请稍后重试"
            CustomToast.Companion.show(activity, msg)
        }
    }

    override fun onError(e: Throwable) {
        // super.onError runs first so the base subscriber's own error handling happens before the
        // toast and the dialog cleanup here.
        super.onError(e)
        Logger.log("selectCity>>>${(e)}")
        CustomToast.Companion.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }


}
