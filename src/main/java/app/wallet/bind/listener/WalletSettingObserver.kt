package app.wallet.bind.listener

import app.common.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.wallet.activity.WalletSettingActivity
import com.sydenex.worker.view.wallet.model.MyWalletModel
import base.util.ext.ResponseUtils

class WalletSettingObserver(private val activity: WalletSettingActivity
) : NetworkSubscriber<HttpResponse<MyWalletModel>>(activity) {

    /**
     * On success payWayList is replaced, then refreshBindingStatus redraws it. A failure leaves the
     * previous list untouched.
     */
    override fun onResult(response: HttpResponse<MyWalletModel>?) {
        Logger.log("selectCity>>>$response")
        activity.dismissProgressDialog()
        if(ResponseUtils.isSuccess(response)){

            // Becomes null when data or withdrawAccounts is missing, so refreshBindingStatus must handle
            // null.
            activity.payWayList = response?.data?.withdrawAccounts
            activity.refreshBindingStatus()

        }else{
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
