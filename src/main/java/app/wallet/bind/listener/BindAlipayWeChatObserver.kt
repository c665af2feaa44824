/*
 * Handles the reply to the request sent from BindAlipayWeChatActivity. Each outcome first closes
 * the progress dialog. Success broadcasts a WalletChangeEvent, confirms with a toast and finishes
 * the screen. Failure only toasts, so the form stays open.
 */
package app.wallet.bind.listener

import com.sydenex.event.WalletChangeEvent
import app.common.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.wallet.activity.BindAlipayWeChatActivity
import base.util.ext.ResponseUtils

class BindAlipayWeChatObserver(private val activity: BindAlipayWeChatActivity) :
    NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(response: HttpResponse<Any>?) {
        Logger.log("selectCity>>>$response")
        activity.dismissProgressDialog()
        if(ResponseUtils.isSuccess(response)){

            // The event is posted before finish() so that other wallet screens listening for it
            // can refresh while this one closes.
            activity.postEvent(WalletChangeEvent())
            CustomToast.Companion.show(activity, "保存成功！")
            activity.finish()

        }else{
            // Shows the server's message, or a fixed fallback when the response or its message is
            // null.
            val msg = response?.message?:"请求失败，请稍后重试"

            CustomToast.Companion.show(activity, msg)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>${(e)}")
        CustomToast.Companion.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }


}
