/*
 * Receives the callbacks of the WeChat SDK and hands them to WeixinResultActivity as Bundle
 * extras. onCreate builds the API object and lets it parse the launching intent, and onNewIntent
 * replays the same parsing when the instance is reused. Requests from WeChat are copied into a
 * Bundle and forwarded. Successful responses are copied field by field according to their command
 * type: most open the result page, while a share result only shows a message. A failed response
 * shows its error text. Both callbacks finish this activity after handling.
 */
package com.sydenex.worker.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.log.Logger
import app.core.util.toDebugString
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import frame.android.ext.hasText
import frame.android.ext.isNonEmpty
import frame.android.ext.showMsg

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent uses a safe call so it does nothing before the API exists.
     */
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log("onCreate>>>")
        wxApi = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID", false)
        try {
            // handleIntent decodes the intent and calls onReq or onResp on this handler; a thrown
            // exception is only printed, and then no callback runs.
            wxApi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because onReq reads intent.extras for
        // COMMAND_GETMESSAGE_FROM_WX, and it must see the new one.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Logger.log("onReq>>>" + req.toDebugString())
        val bundle = Bundle()
        // WeixinResultActivity reads "TYPE" to choose its branch, so every forwarded bundle
        // carries it.
        bundle.putInt("TYPE", req.type)
        bundle.putString("openId", req.openId)
        bundle.putString("transaction", req.transaction)
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
                // Copies every extra of the launching intent alongside the three fields above.
                bundle.putAll(intent.extras)
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                // The casts assume this command carries a ShowMessageFromWX.Req whose media is a
                // WXAppExtendObject; any other media type throws ClassCastException here.
                val showReq = req as ShowMessageFromWX.Req
                val wxMsg = showReq.message
                val obj = wxMsg.mediaObject as WXAppExtendObject
                bundle.putString("description", wxMsg.description)
                bundle.putString("extInfo", obj.extInfo)
                bundle.putString("filePath", obj.filePath)
                bundle.putString("title", wxMsg.title)
                bundle.putByteArray("thumbData", wxMsg.thumbData)
            }
        }
        // This local shadows the activity's intent property for the rest of the method.
        val intent = Intent(this, WeixinResultActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // Finishing right after forwarding keeps this entry activity out of the back stack.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Logger.log("onResp>>>" + resp.toDebugString())
        val errCode = resp.errCode
        // Only ERR_OK builds a bundle; any other code shows errStr when it has text and otherwise
        // closes silently.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            val bundle = Bundle()
            bundle.putInt("TYPE", resp.type)
            bundle.putInt("ERR_CODE", resp.errCode)
            bundle.putString("openId", resp.openId)
            bundle.putString("errStr", resp.errStr)
            bundle.putString("transaction", resp.transaction)
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    val authResp = resp as SendAuth.Resp
                    bundle.putString("CODE", authResp.code)
                    bundle.putString("lang", authResp.lang)
                    bundle.putString("url", authResp.url)
                    bundle.putString("state", authResp.state)
                    bundle.putString("country", authResp.country)
                    // resp and authResp are the same object, so this writes the value already
                    // stored under "transaction" again.
                    bundle.putString("transaction", authResp.transaction)
                    openResultPage(bundle)
                }
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    // A share opens no result page; it shows errStr when non-empty and the fixed
                    // success text otherwise.
                    val hasMessage = isNonEmpty(resp.errStr)
                    var msg = "分享成功。"
                    if (hasMessage) {
                        msg = resp.errStr
                    }
                    showMsg(msg)
                }
                ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                    bundle.putString("extMsg", (resp as WXLaunchMiniProgram.Resp).extMsg)
                    openResultPage(bundle)
                }
                ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {
                    val miniProgram = resp as WXOpenBusinessView.Resp
                    bundle.putString("extMsg", miniProgram.extMsg)
                    bundle.putString("businessType", miniProgram.businessType)
                    openResultPage(bundle)
                }
                ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW -> {
                    val openWebview = resp as WXOpenBusinessWebview.Resp
                    bundle.putString("resultInfo", openWebview.resultInfo)
                    // businessType is stored as an Int here but as a String for a business view,
                    // so the reader must use the getter that matches the type.
                    bundle.putInt("businessType", openWebview.businessType)
                    openResultPage(bundle)
                }
                ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE -> {
                    val subscribe = resp as SubscribeMessage.Resp
                    bundle.putString("templateID", subscribe.templateID)
                    bundle.putInt("scene", subscribe.scene)
                    bundle.putString("action", subscribe.action)
                    bundle.putString("reserved", subscribe.reserved)
                    openResultPage(bundle)
                }
            }
        } else if (hasText(resp.errStr)) {
            showMsg(resp.errStr)
        }
        // Runs for every response, including command types that no branch handles.
        finish()
    }

    /**
     * Does not finish by itself; onResp's final finish closes this activity.
     */
    fun openResultPage(bundle: Bundle) {
        val intent = Intent(this, WeixinResultActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
