package app.wallet.bind.listener

import com.sydenex.event.WalletChangeEvent
import app.common.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.helper.UserCheckHelper
import com.sydenex.worker.view.wallet.activity.AddOrEditBankCardActivity
import base.util.ext.ResponseUtils

/**
 * Handles the save-bank-card response. On success it posts a WalletChangeEvent, shows a
 * toast and closes the screen. On failure the screen stays open.
 */
class AddOrEditBankCardObserver(private val activity: AddOrEditBankCardActivity) :
    NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(response: HttpResponse<Any>?) {
        Logger.log("selectCity>>>$response")
        // Dismissed before branching so the progress dialog closes on every outcome.
        activity.dismissProgressDialog()
        if(ResponseUtils.isSuccess(response)){

            activity.postEvent(WalletChangeEvent())
            CustomToast.Companion.show(activity, "保存成功！")
            activity.finish()

        }else{



            val errcode = response?.code
            // error code 20007 is answered with the bank card dialog instead of a toast
            if(errcode != null && errcode == 20007){
                UserCheckHelper.instance.showBindBankCardErrorDialog(activity)
            }else{
                // A null response or a null message falls back to the generic retry text.
                val msg = response?.message?:"请求失败，请稍后重试"

                CustomToast.Companion.show(activity, msg)
            }

        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>${(e)}")
        CustomToast.Companion.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }


}
