/*
 * Reacts to the face SDK's login outcome after initSdk. On failure it logs the error's domain,
 * code, desc and reason, logs a separate message for the parameter error domain, and shows a
 * failure result. On success it starts face verification, handing the same sign model on to
 * FaceVerifyResultListener.
 */
package identityauth.callback

import com.webank.facelight.contants.WbFaceError
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.sydenex.worker.view.account.model.FaceSignModel
import com.sydenex.worker.view.identityauth.RealNameCertificationStep2Activity

class FaceLoginListener(private val activity: RealNameCertificationStep2Activity,private val model: FaceSignModel):WbCloudFaceVeirfyLoginListner {
    override fun onLoginFailed(error: WbFaceError) {
        activity.logFaceSdkMessage("onLoginFailed!")
        activity.dismissProgressDialog()
        activity.logFaceSdkMessage(
            "登录失败！domain="+error.domain
                    + " ;code= "
                    + error.code + " ;desc="
                    + error.desc + ";reason="
                    + error.reason
        )
        // Only the exact domain string "WBFaceErrorDomainParams" counts as a parameter error;
        // every other domain goes to the generic branch, and both branches end in the same failure
        // result.
        if (error.domain == "WBFaceErrorDomainParams") {
            activity.logFaceSdkMessage("传入参数有误！"+error.desc)
        } else {
            activity.logFaceSdkMessage("登录刷脸sdk失败！"+error.desc)
        }
        activity.showResult("认证失败！", false)
    }

    override fun onLoginSuccess() {
        activity.logFaceSdkMessage("onLoginSuccess")
        // The progress dialog opened before initSdk is closed here, before verification begins.
        activity.dismissProgressDialog()
        //成功进入刷脸bi
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(
            activity.context,
            FaceVerifyResultListener(activity,model)
        )

    }
}
