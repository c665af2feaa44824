/*
 * Receives the save-service-area response for AddressHomeFragment. Toasts use the fragment's
 * mContext and finishing uses its mActivity. The activity given to the constructor is only passed
 * to the NetworkSubscriber base.
 */
package app.address.callback

import androidx.fragment.app.FragmentActivity
import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.address.fragment.AddressHomeFragment
import common.util.ext.isSuccess

class AddressSaveObserver(
        private val fragment: AddressHomeFragment,
        activity: FragmentActivity?
) : NetworkSubscriber<HttpResponse<Any>>(activity) {

    /**
     * Success closes the hosting activity. Failure shows the message or a default text and keeps the
     * screen open.
     */
    override fun onResult(result: HttpResponse<Any>?) {
        if (result.isSuccess()) {
            CustomToast.show(fragment.mContext, "保存成功")
            // If mActivity is null, the screen is not finished even though the success toast
            // shows.
            fragment.mActivity?.apply {
                this.finish()
            }
        } else {
            CustomToast.show(fragment.mContext, result?.message ?: "请求失败，请稍后重试")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The error is logged before the toast; the failure text matches the default used in
        // onResult.
        Logger.log("selectCity>>>${e}")
        CustomToast.show(fragment.mContext, "请求失败，请稍后重试")
    }
}
