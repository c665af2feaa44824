/*
 * Handles the response to the sign request and starts the face SDK. A successful response's fields
 * become the SDK's InputData, which is packed with display and behaviour flags into a Bundle.
 * initSdk is then called with FaceLoginListener, and that listener's success callback starts the
 * actual verification, so the flow runs sign request, initSdk, login callback, verification. A
 * failed response or a network error only shows a toast.
 */
package identityauth.callback

import android.os.Bundle
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyStatus
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.MainApplication
import com.sydenex.worker.view.account.model.FaceSignModel
import com.sydenex.worker.view.identityauth.RealNameCertificationStep2Activity
import lib.common.file.PreferenceUtils

class FaceSignCallback(private val activity: RealNameCertificationStep2Activity): NetworkSubscriber<HttpResponse<FaceSignModel>>(activity) {
    override fun onResult(response: HttpResponse<FaceSignModel>) {
        activity.dismissProgressDialog()
        // If the response succeeds but data is null, nothing else happens: the dialog is already
        // gone, and no toast or SDK call follows.
        if (PreferenceUtils.isSuccess(response)){
            activity.logFaceSdkMessage("获取签名成功,data="+response.data)
            // GRADE is the verification mode passed as the last-but-one InputData argument.
            val mode= FaceVerifyStatus.Mode.GRADE
            val data=response.data
            data?.let {
                activity.logFaceSdkMessage("openCloudFaceService")
                MainApplication.instance!!
                //读取网络环境开关，结果未使用
                val developNet = PreferenceUtils.readForever("DEVELOP_NET", true)
                // The arguments are positional, so face_id, order_no, appid, version, nonce,
                // user_id and sign must stay in this order.
                val inputData = WbCloudFaceVerifySdk.InputData(data.face_id,
                    data.order_no,
                    data.appid,
                    "1.0.0",
                    data.nonce,
                    data.user_id,
                    data.sign,
                    mode,"YOUR_KEY_LICENCE")
                var bundle = Bundle()
                // The settings below reach initSdk only through this bundle, keyed by these exact
                // strings.
                bundle.putSerializable("inputData", inputData) //用于传入相应的数据给刷脸sdk

                //刷脸sdk的界面与功能配置
                bundle.putBoolean("showSuccessPage", false)//，false为不显示
                bundle.putBoolean("showFailPage", false)
                bundle.putString("colorMode", "black")
                bundle.putBoolean("videoUpload", true)
                bundle.putBoolean(
                    "enableCloseEyes",
                    false
                )
                bundle.putBoolean(
                    "playVoice",
                    true
                )
                bundle.putString(
                    "compareType",
                    "idCard"
                )
                bundle.putBoolean("isEnableLog", true)
                activity.logFaceSdkMessage("WbCloudFaceVerifySdk initSdk")
                // This loading state is dismissed by FaceLoginListener in both its failure and
                // success callbacks.
                activity.showLoading()
                WbCloudFaceVerifySdk.getInstance().initSdk(
                    activity.context,
                    bundle,
                    FaceLoginListener(activity,data)
                )
            }
        }else{
            val msg=response.message
            // A null server message falls back to the default retry text.
            CustomToast.maker.show(activity,msg?:"请求失败，请稍后重试")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.dismissProgressDialog()
        activity.logFaceSdkMessage("请求失败，请稍后重试="+e.message)
        CustomToast.maker.show(activity,"请求失败，请稍后重试")
    }
}
