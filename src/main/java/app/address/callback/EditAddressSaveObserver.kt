/*
 * Receives the save response for the edit-or-add address fragment. On success, it sets RESULT_OK
 * on the fragment's activity and then finishes it, so the activity that started it receives the
 * result. Toasts use the fragment's mContext.
 */
package app.address.callback

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.address.fragment.EditOrAddAddressFragment
import common.util.ext.isSuccess

class EditAddressSaveObserver(
        private val fragment: EditOrAddAddressFragment,
        activity: FragmentActivity?
) : NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(result: HttpResponse<Any>?) {
        if (result.isSuccess()) {
            CustomToast.show(fragment.mContext, "保存成功")
            // apply returns the same activity, so finish runs on it after setResult. A null
            // mActivity skips both calls.
            fragment.mActivity?.apply {
                this.setResult(Activity.RESULT_OK)
            }?.finish()
        } else {
            // Failure keeps the screen open and shows the server message, or a default
            // text.
            CustomToast.show(fragment.mContext, result?.message ?: "请求失败，请稍后重试")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The error is logged, then a fixed failure toast is shown.
        Logger.log("selectCity>>>${e}")
        CustomToast.show(fragment.mContext, "请求失败，请稍后重试")
    }
}
