/*
 * Handles the reply to a version check. It first reports to the optional callback, with true for
 * any reply and false for a network error. When the reply succeeds and isNewVersion() returns
 * false, it shows CheckVersionDialog with the description, download URL and version. Otherwise it
 * shows a toast through ToastHelper, but only when showToast is set. showLoading is passed on to
 * NetworkSubscriber.
 */
package app.push

import androidx.fragment.app.FragmentActivity
import app.listener.OnResultCallback
import app.network.NetworkSubscriber
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.settings.dialog.CheckVersionDialog
import com.sydenex.worker.view.settings.model.VersionBean
import lib.common.util.CommonUtils

class VersionCheckCallback(
    private val callback: OnResultCallback<Boolean>?,
    private val activity: FragmentActivity,
    private val showToast : Boolean,
    showLoading : Boolean) : NetworkSubscriber<HttpResponse<VersionBean>>(activity, showLoading) {
    override fun onResult(result: HttpResponse<VersionBean>?) {
        callback?.onResult(true)

        if(CommonUtils.isSuccess(result)){
            val versionBean = result?.data
            // A null data payload makes this comparison false, so that case also gets the
            // up-to-date message.
            if(versionBean?.isNewVersion() == false){

                CheckVersionDialog.VersionArgsBuilder(activity, activity.supportFragmentManager, CheckVersionDialog::class.java).apply {
                    // For a forced update both flags are false, so the dialog cannot be dismissed;
                    // otherwise both are true.
                    cancelable = !versionBean.isMustUpdate()
                    cancelOnTouchOutside = !versionBean.isMustUpdate()
                    // a dialog that closes on outside touches must also be cancelable
                    if (cancelOnTouchOutside) {
                        cancelable = cancelOnTouchOutside
                    }
                    description = versionBean.getDesc()
                    downloadUrl = versionBean.getUrl()
                    // Falls back to "1.0" when getVersion() returns null.
                    version = versionBean.getVersion() ?: "1.0"
                }.show()
            }else{
                ToastHelper.showMessage(showToast,"目前已经是最新版本了，不需要更新。")
            }
        }else{
            ToastHelper.showMessage(showToast,"获取最新版本失败，请稍后重试！")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback?.onResult(false)
        ToastHelper.showMessage(showToast,"获取最新版本失败，请稍后重试！")
    }

}
