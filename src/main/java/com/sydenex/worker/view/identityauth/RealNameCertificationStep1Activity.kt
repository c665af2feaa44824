/*
 * Runs the first step of real-name verification: the user types or scans a name and an ID-card
 * number, both are validated, and they are passed on to the second step. On creation, a signature
 * model is fetched from the account API. Tapping the ID-card image asks for the camera permission.
 * startOcr uses the stored signature to configure the process-wide OCR SDK, check its inputs and
 * register a login listener. On login, that listener prepares the SDK's result holder for
 * front-side scanning, registers a finish listener and launches the capture screen; the finish
 * listener copies the recognised name and number into the two fields. The SDK singleton keeps
 * references to this activity and both listeners until onDestroy releases them.
 */
package com.sydenex.worker.view.identityauth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.tencent.bugly.webank.crashreport.CrashReport
import com.webank.facelight.tools.IdentifyCardValidate
import com.webank.mbank.ocr.OcrHttpLogger
import com.webank.mbank.ocr.PhoneCheckLoginListener
import com.webank.mbank.ocr.WbCloudOcrSDK
import com.webank.mbank.ocr.net.EXBankCardResult
import com.webank.mbank.ocr.net.EXIDCardResult
import com.webank.mbank.ocr.net.ResultOfDriverLicense
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript
import com.webank.mbank.ocr.ui.CaptureActivity
import com.webank.mbank.ocr.ui.IDCardEditActivity
import com.webank.mbank.ocr.ui.OcrGuideActivity
import com.webank.mbank.ocr.ui.VehicleLicenseActivity
import com.webank.mbank.wehttp2.WeHttp
import com.webank.mbank.wehttp2.WeLog
import com.webank.normal.tools.WLogger
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.FaceSignModel

import app.log.Logger
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import app.permission.PermissionRequester
import app.toast.CustomToast
import app.utils.addTextWatcher
import app.utils.getImei
import app.utils.getInputText
import app.utils.isSuccess
import app.utils.setClickAction
import app.utils.setOnInputCheck
import app.ocr.request.BaseRequest
import app.ocr.request.VehicleLicenseResultOriginal
import app.ocr.camera.OcrCommonSettings
import app.ocr.camera.PhoneControlLoader
import identityauth.callback.RealNameButtonUpdater
import identityauth.callback.RealNameGrantConsumer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RealNameCertificationStep1Activity : ToolbarActivity() {

    /**
     * Built with this activity at construction; clicks on ivIdFace use it to request the camera
     * permission.
     */
    private val permissions = PermissionRequester(this)

    override fun getLayoutId() = R.layout.activity_real_name_step1

    @JvmField
    var faceSignModel: FaceSignModel? = null

    /**
     * Fixed to front-side ID scanning. onLoginSuccess copies it into sdk.y, which decides which
     * result holder is reset, which capture screen starts and how the finish listener judges
     * success.
     */
    private val ocrMode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("实名认证")

        findViewById<EditText>(R.id.etUserName).addTextWatcher(RealNameButtonUpdater(this))
        findViewById<EditText>(R.id.etIdNumber).addTextWatcher(RealNameButtonUpdater(this))

        // These input checks run the same validators that btnNext uses, so a field follows the
        // same rules on both paths.
        findViewById<EditText>(R.id.etUserName).setOnInputCheck { checkUserNameValid() }
        findViewById<EditText>(R.id.etIdNumber).setOnInputCheck { checkUIdNumberValid() }

        // Fetches the signature ahead of time without starting OCR, so a later startOcr call can
        // use faceSignModel directly; passing true instead chains into startOcr once the reply
        // arrives.
        requestFaceSign(false)

        // Both clickable views share onViewClick, which dispatches by view id.
        findViewById<RatioImageView>(R.id.ivIdFace).setClickAction(::onViewClick)
        findViewById<Button>(R.id.btnNext).setClickAction(::onViewClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this screen and its listeners, which startOcr handed to the process-wide SDK.
        val sdk = WbCloudOcrSDK.getInstance()
        // The identity check means a screen that registered itself with the shared SDK after this
        // one keeps its listeners.
        if (sdk.p === this) {
            sdk.p = null
            sdk.f_3 = null
            sdk.l = null
        }
    }

    /**
     * Posts an empty RequestParam body to the account API on an IO thread and handles the reply on
     * the main thread, with the subscription bound to this activity's lifecycle. The progress
     * dialog shown first is dismissed in both onResult and onError.
     */
    fun requestFaceSign(start: Boolean) {
        showProgressDialog()
        val param = RequestParam()
        ApiClient.getAccountApi().submit(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object : NetworkSubscriber<HttpResponse<FaceSignModel>>(this) {
                override fun onResult(response: HttpResponse<FaceSignModel>) {
                    dismissProgressDialog()
                    // On a failed reply faceSignModel keeps its earlier value, and the toast shows
                    // the server message, or a default text when that message is null.
                    if (isSuccess(response)) {
                        faceSignModel = response.data
                        logFaceSdk(this@RealNameCertificationStep1Activity, "获取签名成功")
                        if (start) {
                            startOcr()
                        }
                    } else {
                        CustomToast.show(
                            this@RealNameCertificationStep1Activity,
                            response.message ?: "请求失败，请稍后重试"
                        )
                    }
                }

                // super.onError runs first, so the base subscriber's handling happens before the
                // dialog closes and the toast shows.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    logFaceSdk(this@RealNameCertificationStep1Activity, "请求失败，请稍后重试=" + e.message)
                    CustomToast.show(
                        this@RealNameCertificationStep1Activity,
                        "请求失败，请稍后重试"
                    )
                }
            })
    }

    /**
     * Configures the shared OCR SDK in a fixed order: the options bundle, registration of this
     * activity and the login listener, crash reporter and log setup, HTTP client setup, a network
     * check, input validation, the device-info string and, last, PhoneControlLoader. Any failed
     * check returns early, so the later steps do not run on that call.
     */
    fun startOcr() {
        val faceSign = faceSignModel ?: return

        // ocrBundle is only read back further down in this method, where each key is checked and
        // copied into the SDK; it is not passed to another activity.
        val ocrBundle = Bundle()
        ocrBundle.putSerializable(
            "inputData", WbCloudOcrSDK.InputData(
                faceSign.order_no, faceSign.appid,
                "1.0.0", faceSign.nonce, faceSign.user_id, faceSign.sign
            )
        )

        //标题栏颜色
        ocrBundle.putString("title_bar_color", "#ffffff")
        //标题栏文字主题内容
        ocrBundle.putString("title_bar_content", "身份证识别")

        //水印内容
        ocrBundle.putString("water_mask_text", "仅供本次业务使用")

        //识别超时时间
        ocrBundle.putLong("scan_time", 20000)

        // Later in this method, the scan time of 20000 set above passes the range check and is
        // copied into sdk.x, and this flag is copied into sdk.q.
        ocrBundle.putString("ocr_flag", "1")

        // Leaving ocrSettings.ipv6 false selects the second base URL further down.
        val ocrSettings = OcrCommonSettings.Holder.instance
        ocrSettings.ipv6 = false
        ocrSettings.debugMode = false

        // Only the login listener's failure or success callback dismisses this dialog.
        showProgressDialog()
        val sdk = WbCloudOcrSDK.getInstance()
        val context = mContext
        // Its failure callback a is also called directly by the input checks below through
        // sdk.f_3. Each of those calls passes code "-20000", so every rejected input takes the
        // first branch.
        val loginListener = object : WbCloudOcrSDK.c {
            override fun a(errorCode: String, errorMsg: String) {
                logFaceSdk(this@RealNameCertificationStep1Activity, "onLoginFailed()")
                dismissProgressDialog()

                // Example: an orderNo of 33 characters makes the check below call a("-20000",
                // message), so this branch shows and logs the parameter error with that message
                // appended.
                if ("-20000" == errorCode) {
                    CustomToast.show(this@RealNameCertificationStep1Activity, "传入参数有误！$errorMsg")
                    logFaceSdk(this@RealNameCertificationStep1Activity, "传入参数有误！$errorMsg")
                } else {
                    CustomToast.show(
                        this@RealNameCertificationStep1Activity,
                        "登录OCR sdk失败！errorCode= $errorCode ;errorMsg=$errorMsg"
                    )
                    logFaceSdk(
                        this@RealNameCertificationStep1Activity,
                        "登录OCR sdk失败！errorCode= $errorCode ;errorMsg=$errorMsg"
                    )
                }
            }

            // Runs after the SDK reports a successful login. It resets the result holder for the
            // chosen mode, installs the finish listener and starts the capture flow from the
            // application context.
            override fun onLoginSuccess() {
                logFaceSdk(this@RealNameCertificationStep1Activity, "onLoginSuccess()")
                dismissProgressDialog()

                val baseActivity = this@RealNameCertificationStep1Activity
                val sdk = WbCloudOcrSDK.getInstance()
                val context = baseActivity.mContext
                // Stored in sdk.l below and cleared by onDestroy. It reads the mode and the
                // recognised data from the SDK singleton, not from its arguments.
                val finishListener = object : WbCloudOcrSDK.b {
                    override fun a(resultCode: String, resultMsg: String) {
                        logFaceSdk(baseActivity, "onFinish()" + resultCode + " msg:" + resultMsg)

                        var resultCodeIsSucess = false
                        // Success needs resultCode "0" together with one of the three ID-card
                        // modes. Example: "0" with sdk.y in front-side mode fills the fields; "0"
                        // with the bank-card mode, or any other code, shows the failure toast with
                        // that code.
                        if ("0" == resultCode) {
                            val mode =
                                WbCloudOcrSDK.getInstance().y
                            if (mode != WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) {
                                if (mode == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal
                                    || mode == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide
                                    || mode == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide
                                ) {
                                    resultCodeIsSucess = true
                                }
                            }
                        }

                        if (resultCodeIsSucess) {
                            // onLoginSuccess created or emptied h_3 before the capture screen
                            // started, so these values come from this scan and not from an earlier
                            // one.
                            val result = WbCloudOcrSDK.getInstance().h_3
                            if (result != null) {
                                logFaceSdk(baseActivity, "识别成功")
                                baseActivity.findViewById<EditText>(R.id.etUserName).setText(result.name)
                                baseActivity.findViewById<EditText>(R.id.etIdNumber).setText(result.cardNum)
                                // Puts the cursor at the end of each filled text.
                                baseActivity.findViewById<EditText>(R.id.etUserName).setSelection(result.name.length)
                                baseActivity.findViewById<EditText>(R.id.etIdNumber).setSelection(result.cardNum.length)
                            }
                        } else {
                            CustomToast.show(baseActivity, "识别失败,resultCode=$resultCode")
                            logFaceSdk(baseActivity, "识别失败,resultCode=$resultCode")
                        }
                    }
                }

                // Because ocrMode is the front-side mode, the first branch runs. E is set to true,
                // and the ID-card holder is created or has its fields emptied.
                sdk.y = ocrMode
                if (sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal
                    || sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide
                    || sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide
                ) {
                    sdk.E = true
                    // An existing holder is reused rather than replaced, so the finish listener
                    // later reads this same object through h_3.
                    if (sdk.h_3 == null) sdk.h_3 = EXIDCardResult() else {
                        sdk.h_3.cardNum = null
                        sdk.h_3.name = null
                        sdk.h_3.sex = null
                        sdk.h_3.address = null
                        sdk.h_3.nation = null
                        sdk.h_3.birth = null
                        sdk.h_3.office = null
                        sdk.h_3.validDate = null
                        if (sdk.h_3.frontFullImageSrc != null) sdk.h_3.frontFullImageSrc = null
                        if (sdk.h_3.backFullImageSrc != null) sdk.h_3.backFullImageSrc = null
                        sdk.h_3.sign = null
                        sdk.h_3.orderNo = null
                        sdk.h_3.ocrId = null
                        sdk.h_3.frontCrop = null
                        sdk.h_3.backCrop = null
                    }
                } else if (sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal
                    || sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide
                    || sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide
                ) {
                    sdk.F = true
                    if (sdk.I == null) {
                        sdk.I =
                            VehicleLicenseResultOriginal()
                    } else {
                        sdk.I.orderNo = null
                        sdk.I.ocrId = null
                        sdk.I.plateNo = null
                        sdk.I.vehicleType = null
                        sdk.I.owner = null
                        sdk.I.address = null
                        sdk.I.useCharacter = null
                        sdk.I.model = null
                        sdk.I.vin = null
                        sdk.I.engineNo = null
                        sdk.I.registerDate = null
                        sdk.I.issueDate = null
                        sdk.I.licenseStamp = null
                        sdk.I.imageSrc = null
                        sdk.I.hasWarning = false
                    }
                    if (sdk.i == null) {
                        sdk.i =
                            VehicleLicenseResultTranscript()
                    } else {
                        sdk.i.reset()
                    }
                } else if (sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) {
                    sdk.s = EXBankCardResult()
                } else if (sdk.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide) {
                    if (sdk.j == null) {
                        sdk.j =
                            ResultOfDriverLicense()
                    } else {
                        sdk.j.reset()
                    }
                }
                // Registered before any screen starts, so the finish callback is in place when
                // scanning ends.
                sdk.l = finishListener

                //首图引导页逻辑
                if ("1" == sdk.G) {
                    val ocrIntent = Intent()
                    ocrIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    ocrIntent.setClass(sdk.p, OcrGuideActivity::class.java)
                    sdk.p.startActivity(ocrIntent)
                    return
                }
                var ocrIntent2: Intent? = null
                // For the front-side mode, this builds a CaptureActivity intent with ShouldFront
                // set to true and sets h_3.type to 1. If sdk.c(context) returns false, the
                // callback logs and returns, and nothing is launched.
                when (sdk.y) {
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal -> {
                        ocrIntent2 = Intent(context.applicationContext, IDCardEditActivity::class.java)
                        sdk.h_3.type = 0
                    }
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide -> {
                        ocrIntent2 = Intent(context.applicationContext, CaptureActivity::class.java)
                        ocrIntent2.putExtra("ShouldFront", true)
                        sdk.h_3.type = 1
                        if (!sdk.c(context)) {
                            WLogger.e("WbCloudOcrSDK", "checkNetworkStatus false")
                            return
                        }
                    }
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide -> {
                        ocrIntent2 = Intent(context.applicationContext, CaptureActivity::class.java)
                        ocrIntent2.putExtra("ShouldFront", false)
                        sdk.h_3.type = 2
                        if (!sdk.c(context)) {
                            WLogger.e("WbCloudOcrSDK", "checkNetworkStatus false")
                            return
                        }
                    }
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide,
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide -> {
                        ocrIntent2 = Intent(context.applicationContext, CaptureActivity::class.java)

                        if (!sdk.c(context)) {
                            WLogger.e("WbCloudOcrSDK", "checkNetworkStatus false")
                            return
                        }
                    }
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal -> ocrIntent2 =
                        Intent(context.applicationContext, VehicleLicenseActivity::class.java)
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide -> {
                        ocrIntent2 = Intent(context.applicationContext, CaptureActivity::class.java)
                        ocrIntent2.putExtra("ShouldFront", true)

                        if (!sdk.c(context)) {
                            WLogger.e("WbCloudOcrSDK", "checkNetworkStatus false")
                            return
                        }
                    }
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide -> {
                        ocrIntent2 = Intent(context.applicationContext, CaptureActivity::class.java)
                        ocrIntent2.putExtra("ShouldFront", false)

                        if (!sdk.c(context)) {
                            WLogger.e("WbCloudOcrSDK", "checkNetworkStatus false")
                            return
                        }
                    }
                    else -> {
                    }
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because the start call below uses the
                // application context, which is not an activity.
                ocrIntent2!!.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.applicationContext.startActivity(ocrIntent2)
            }
        }
        // The SDK now holds this activity in sdk.p, and onDestroy compares against it before
        // clearing.
        sdk.p = context
        sdk.f_3 = loginListener

        // Sets the channel, package name and version on the crash reporter's strategy, then
        // initialises the reporter with the application context.
        val applicationContext = context.applicationContext
        val userStrategy: CrashReport.UserStrategy
        CrashReport.setSdkExtraData(applicationContext, "BUGLY_APP_ID", "v2.6.0")
        userStrategy = CrashReport.UserStrategy(applicationContext)
        userStrategy.setAppChannel("pro")
        userStrategy.setAppPackageName(context.applicationContext.packageName)
        userStrategy.setAppVersion("v2.6.0")
        CrashReport.putUserData(applicationContext, "webank", "pro")
        CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID", false, userStrategy)

        // Turns on SDK logging under the wbOcr tag before the log calls that follow.
        WLogger.setEnable(true, "wbOcr")

        val wbcloudface_url = if (ocrSettings.ipv6) {
            "https://idav6.webank.com/"
        } else {
            "https://ida.webank.com/"
        }
        WLogger.d("WbCloudOcrSDK", "test:$wbcloudface_url")
        // Sets up the shared HTTP client with three 20-unit timeouts, no request logging, cookies
        // kept in memory, and the base URL chosen above.
        WeHttp.
        config().
        timeout(20L,
            20L,
            20L).
        log(WeLog.Level.NONE, OcrHttpLogger(sdk)).
        cookieMemory().baseUrl(wbcloudface_url)

        sdk.z = 0.5f
        sdk.A = 0.55f
        sdk.B = 0.4f
        // E and F start as false here; onLoginSuccess sets E back to true for the ID-card modes,
        // or F for the vehicle-licence modes.
        sdk.E = false
        sdk.F = false
        // sdk.J is created here and handed to PhoneControlLoader at the end of the method.
        sdk.J = PhoneCheckLoginListener(sdk)

        //检查网络状态
        if (!sdk.c(context)) {
            // Everything configured above stays in place, and no listener callback is made on this
            // path.
            return
        }

        //检测输入参数是否为空，如果为空则返回
        val inputData = ocrBundle.getSerializable("inputData") as WbCloudOcrSDK.InputData?
        sdk.b = inputData
        // Fields are checked one at a time. The first empty one is reported through sdk.f_3 and
        // ends the method, so later fields are not copied. Fields that pass are copied into the
        // SDK or into BaseRequest's shared properties.
        if (inputData == null) {
            WLogger.e("WbCloudOcrSDK", "InputData is null!")
            sdk.f_3?.a("-20000", "传入InputData对象为空")
            return
        } else {
            if (TextUtils.isEmpty(inputData.openApiAppId)) {
                WLogger.e("WbCloudOcrSDK", "openApiAppId is null!")
                sdk.f_3?.a("-20000", "传入openApiAppId为空")
                return
            } else {
                BaseRequest.tag = inputData.openApiAppId
            }

            if (TextUtils.isEmpty(inputData.openApiAppVersion)) {
                WLogger.e("WbCloudOcrSDK", "openApiAppVersion is null!")
                sdk.f_3?.a("-20000", "传入openApiAppVersion为空")
                return
            } else {
                BaseRequest.appVersion = inputData.openApiAppVersion
            }

            if (TextUtils.isEmpty(inputData.orderNo)) {
                WLogger.e("WbCloudOcrSDK", "orderNo is null!")
                sdk.f_3?.a("-20000", "传入orderNo为空")
                return
            } else {
                // Lengths up to 32 pass, and 33 or more are rejected. This check runs before the
                // comparison below, so a rejected number never replaces BaseRequest.orderNo.
                if (inputData.orderNo.length > 32) {
                    WLogger.e("WbCloudOcrSDK", "orderNo is longer than 32!")
                    sdk.f_3?.a("-20000", "传入orderNo长度超过32位")
                    return
                }
                // Repeating the same order number keeps BaseRequest.sign; only a new order number clears it.
                if (inputData.orderNo == BaseRequest.orderNo) {
                    WLogger.d("WbCloudOcrSDK", "订单号相同")
                } else {
                    WLogger.d("WbCloudOcrSDK", "订单号不同")
                    //不同传过来的orderNo,那意味着订单号不相同
                    //那么当前SDK的去取上一次的订单sign就需要重置
                    BaseRequest.sign = null
                    // Stored on BaseRequest, so the next startOcr call compares against this
                    // value.
                    BaseRequest.orderNo = inputData.orderNo

                }
            }

            if (TextUtils.isEmpty(inputData.openApiNonce)) {
                WLogger.e("WbCloudOcrSDK", "openApiNonce is null!")
                sdk.f_3?.a("-20000", "传入openApiNonce为空")
                return
            } else {
                sdk.c = inputData.openApiNonce
            }

            if (TextUtils.isEmpty(inputData.openApiUserId)) {
                WLogger.e("WbCloudOcrSDK", "openApiUserId is null!")
                sdk.f_3?.a("-20000", "传入openApiUserId为空")
                return
            } else {
                sdk.d = inputData.openApiUserId
                BaseRequest.userId = sdk.d
            }

            if (TextUtils.isEmpty(inputData.openApiSign)) {
                WLogger.e("WbCloudOcrSDK", "openApiSign is null!")
                sdk.f_3?.a("-20000", "传入openApiSign为空")
                return
            } else {
                sdk.e = inputData.openApiSign
            }

            // Both bounds are exclusive: 20000 is copied, while 0 or 60000 would leave sdk.x
            // unchanged.
            if (ocrBundle.getLong("scan_time") > 0 && ocrBundle.getLong("scan_time") < 60000) {
                sdk.x = ocrBundle.getLong("scan_time")
            }

            if (!TextUtils.isEmpty(ocrBundle.getString("ocr_flag"))) {
                sdk.q = ocrBundle.getString("ocr_flag")
            }

            //把业务方传来的一些参数解析保存
            if (!TextUtils.isEmpty(ocrBundle.getString("title_bar_color"))) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse;
                // "#ffffff" parses to opaque white.
                sdk.v = Color.parseColor(ocrBundle.getString("title_bar_color"))
                WLogger.d("WbCloudOcrSDK", "titleBar_bgColor: " + sdk.v)
            }
            if (!TextUtils.isEmpty(ocrBundle.getString("title_bar_content"))) {
                sdk.u = ocrBundle.getString("title_bar_content")
                WLogger.d("WbCloudOcrSDK", "titleBar_title: " + sdk.u)
            }

            if (!TextUtils.isEmpty(ocrBundle.getString("water_mask_text"))) {
                val content = ocrBundle.getString("water_mask_text")!!
                // Texts of up to 8 characters are kept whole, and longer ones are cut to their
                // first 7. Example: a 10-character text keeps characters 0 to 6.
                sdk.w = if (content.length > 8) content.substring(0, 7) else content
                WLogger.d("WbCloudOcrSDK", "water_mask_content: " + sdk.w)
            }

            sdk.q = ocrBundle.getString("ocr_flag")
            WLogger.d("WbCloudOcrSDK", "ocr_flag: " + sdk.q)

            //----实时获取系统属性
            val imgContext = sdk.p
            // di starts as "da". getImei replaces it on API levels M through P when
            // READ_PHONE_STATE is granted, and on Q or later with no permission check here.
            var di = "da"
            //根据版本不同进行不同获取
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            imgContext,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        WLogger.d("Utils", "getIMEI")
                        di = getImei(imgContext)
                    }
                } else {
                    WLogger.d("Utils", "getIMEI")
                    if (TextUtils.isEmpty(di)) {
                        di = getImei(imgContext)
                    }
                }
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                di = getImei(imgContext)
            }

            //安卓系统版本
            val dv = Build.VERSION.SDK_INT.toString()
            //手机型号
            val dm = Build.MODEL;

            //网络状态 st NETWORN_3G
            var st: String
            // imgContext is sdk.p, which was set from mContext earlier in this method; a null
            // value gives an empty st.
            if (imgContext == null) {
                WLogger.e("Utils", "传入的context为空！")
                st = ""
            } else {


                val cm = imgContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetInfo = cm?.activeNetworkInfo

                // A missing connectivity service, no active network or an unavailable network each
                // give NETWORN_NONE.
                if (cm == null || activeNetInfo == null || !activeNetInfo.isAvailable()) {
                    st = "NETWORN_NONE"
                } else {

                    // WIFI
                    val wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    val wifiState = wifiInfo?.state
                    // A Wi-Fi network that is connected or connecting takes priority over mobile
                    // data.
                    if (wifiInfo != null && wifiState != null && (wifiState === NetworkInfo.State.CONNECTED || wifiState === NetworkInfo.State.CONNECTING)) {
                        st = "NETWORN_WIFI"
                    } else {
                        // MOBILE
                        val netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        if (netWorkInfo != null) {
                            val mobileState = netWorkInfo.state
                            val subtypeName = netWorkInfo.subtypeName
                            if (mobileState != null && (mobileState === NetworkInfo.State.CONNECTED || mobileState === NetworkInfo.State.CONNECTING)) {

                                // The generation comes from the active network's subtype, while
                                // the connected test above uses the mobile network info. Example:
                                // LTE gives NETWORN_4G and HSPA gives NETWORN_3G. An unlisted
                                // subtype named WCDMA also gives NETWORN_3G, and other unlisted
                                // ones give NETWORN_MOBILE.
                                st = when (activeNetInfo.subtype) {
                                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "NETWORN_2G"

                                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP ->
                                        "NETWORN_3G"

                                    TelephonyManager.NETWORK_TYPE_LTE ->
                                        "NETWORN_4G"
                                    else ->
                                        when {
                                            (subtypeName.equals("TD-SCDMA", ignoreCase = true)
                                                    || subtypeName.equals("WCDMA", ignoreCase = true)
                                                    || subtypeName.equals("CDMA2000", ignoreCase = true)) ->
                                                "NETWORN_3G"
                                            else ->
                                                "NETWORN_MOBILE"

                                        }
                                }
                            } else {
                                st = "NETWORN_NONE"
                            }
                        } else {
                            st = "NETWORN_NONE"
                        }
                    }
                }
            }
            // Example on Wi-Fi at API 29:
            // "di=<value>;dt=Android;dv=29;dm=<model>;st=NETWORN_WIFI;wv=v2.6.0". It is stored on
            // BaseRequest, where later requests can read it.
            BaseRequest.deviceInfo = "di=" + di + ";dt=" + "Android" + ";dv=" + dv + ";dm=" + dm + ";st=" + st + ";wv=" + "v2.6.0"
            WLogger.d("WbCloudOcrSDK", "deviceInfo=" + BaseRequest.deviceInfo)

            // Called last, once the device info is set, with the model, the SDK level and the
            // listener held in sdk.J.
            PhoneControlLoader(dm, dv, sdk.J)
        }
    }

    /**
     * Handles clicks from the two views registered in onCreate; any other id does nothing.
     */
    private fun onViewClick(view: View?) {
        when (view?.id) {

            R.id.btnNext -> {
                // && stops at the first invalid field, so at most one error toast appears. On
                // success, both texts go to step 2 under USER_NAME and ID_NUMBER, and this screen
                // finishes, so Back does not return to it.
                if (checkUserNameValid() && checkUIdNumberValid()) {
                    val b = Bundle()
                    b.putString(
                        "USER_NAME",
                        getInputText(findViewById<EditText>(R.id.etUserName))
                    )
                    b.putString(
                        "ID_NUMBER",
                        getInputText(findViewById<EditText>(R.id.etIdNumber))
                    )
                    openActivity(
                        RealNameCertificationStep2Activity::class.java,
                        b
                    )
                    finish()
                }
            }
            R.id.ivIdFace -> {
                // Asks for the camera before any scanning, and RealNameGrantConsumer receives the
                // outcome.
                permissions.request(Manifest.permission.CAMERA)
                    .to(LifecycleScopes.bindToLifecycle(this))
                    .subscribe(RealNameGrantConsumer(this))
            }
        }
    }

    /**
     * The number is valid only when IdentifyCardValidate.validate_effective returns exactly the
     * string it was given; any other return shows the ID-number error. Lower-case x is upper-cased
     * first, so a number ending in x is checked and compared as ending in X.
     */
    private fun checkUIdNumberValid(): Boolean {
        var IDNumber: String? = getInputText(findViewById<EditText>(R.id.etIdNumber))
        if (IDNumber == null || IDNumber.isEmpty()) {
            CustomToast.show(this, "请输入身份证号！")
            return false
        }
        // 将身份证号中的小写 x 修改为大写
        if (IDNumber.contains("x")) {
            IDNumber = IDNumber.replace('x', 'X').toString()
        }
        // 调用API，判别身份证正确性
        when (IdentifyCardValidate.validate_effective(IDNumber)) {
            IDNumber -> return true
            else -> {
                CustomToast.show(this, "身份证号错误！")
                return false
            }
        }
    }

    /**
     * Any non-empty text is accepted; only null or empty input shows the name prompt.
     */
    private fun checkUserNameValid(): Boolean {
        val userName: String? = getInputText(findViewById<EditText>(R.id.etUserName))
        if (userName == null || userName.isEmpty()) {
            CustomToast.show(this, "请输入您的姓名！")
            return false
        }
        return true
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Writes content to Logger under the faceSdk tag.
         */
        fun logFaceSdk(baseActivity: RealNameCertificationStep1Activity, content: String) {
            Logger.log("faceSdk", content)
        }
    }
}
