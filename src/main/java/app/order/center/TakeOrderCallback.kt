/*
 * Handles the server's answer after the user takes an order from the order center list. On success
 * it opens the result page and removes the taken row from the adapter. On failure it either shows
 * a dedicated dialog for codes 1001 and 1002, or ends the load and opens the result page marked as
 * failed. A transport error gets a toast and the same failure page. The row position is fixed when
 * the callback is built, so it must still point at that row when the response arrives.
 */
package app.order.center

import androidx.fragment.app.FragmentActivity
import app.common.ResponseUtils
import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.helper.UserCheckHelper
import com.sydenex.worker.view.order.fragment.OrderCenterFragment

/**
 * 订单中心条目操作请求回调
 */
class TakeOrderCallback(
    private val fragment: OrderCenterFragment,
    private val position: Int,
    activity: FragmentActivity
) :
    NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(data: HttpResponse<Any>?) {
        Logger.log("selectCity>>>${data}")
        // Loading is dismissed before branching, so every response clears it.
        fragment.dismissLoading()
        if (ResponseUtils.isSuccess(data)) {
            OrderCenterFragment.startResultActivity(fragment, true)
            //成功后，会移除对应的条目
            fragment.adapter.removeAt(position)
        } else {
            // Codes 1001 and 1002 show their own dialogs and skip both finishLoad and the failure
            // result page.
            if (data?.code == 1001) {
                UserCheckHelper.getInstance().showOccupationStatusDialog(fragment.requireActivity())
            } else if (data?.code == 1002) {
                UserCheckHelper.getInstance().showTakeOrderWithDateErrorDialog(fragment.requireActivity())
            } else {
                // Any other failure ends the load and opens the result page with false.
                fragment.finishLoad(true)
                OrderCenterFragment.startResultActivity(fragment, false)
            }
        }
    }

    override fun onError(e1: Throwable) {
        // A request error also opens the result page with false, after a toast.
        super.onError(e1)
        Logger.log("selectCity>>>${e1.message}")
        CustomToast.showText(fragment.context, "请求失败，请稍后重试")
        fragment.dismissLoading()
        OrderCenterFragment.startResultActivity(fragment, false)
    }

}
