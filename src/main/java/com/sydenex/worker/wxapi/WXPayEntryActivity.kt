/*
 * Receives WeChat payment callbacks and posts the result on the default EventBus, where
 * WeixinApiHelper.onWeChatPayResult picks it up. The API object is created in onCreate and replays
 * intents in onNewIntent. Requests are only logged.
 */
package com.sydenex.worker.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.log.Logger
import com.sydenex.event.WeChatPayResultEvent
import app.core.util.toDebugString
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID", false)
        try {
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Logger.log("onPayFinish, req = " + req.toDebugString())
    }

    override fun onResp(resp: BaseResp) {
        Logger.log("onPayFinish, resp = " + resp.toDebugString())
        Logger.log("onPayFinish, errCode = " + resp.errCode)
        // Only payment responses post an event and finish; other response types leave the activity
        // open.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode is taken from the response; the other two event arguments are fixed at
            // null and 0.
            EventBus.getDefault().post(WeChatPayResultEvent(resp.errCode, null, 0))
            finish()
        }
    }
}
