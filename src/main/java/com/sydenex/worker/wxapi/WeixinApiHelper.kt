/*
 * Wraps the WeChat API for login, binding and payment. Every IWXAPI method forwards to wxApi
 * except isWXAppInstalled, which also shows a toast. The helper registers on EventBus when
 * constructed and unregisters on ON_DESTROY. A WeiXinUserModel event is routed by pendingAction
 * either to the listener or to the server login call, which may then call the bind request. Server
 * success ends in saveUserInfo, which stores the user and posts it. Callers must set
 * pendingAction, and waitingForPay for payments, before starting the WeChat action.
 */
package com.sydenex.worker.wxapi

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.core.log.Logger
import com.sydenex.event.WeChatPayResultEvent
import app.network.api.ApiClient
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.activity.BindingPhoneActivity
import com.sydenex.worker.view.account.model.UserModel
import frame.android.ext.clearUserInfo
import frame.android.ext.getPreference
import frame.android.ext.isSuccess
import frame.android.ext.saveAccessToken
import frame.android.ext.saveUserId
import frame.android.ext.saveUserModel
import frame.android.ext.saveUserPhone
import frame.android.ext.showMsg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * By default wxApi is built from the application context, which keeps the activity context out of
 * the SDK object.
 */
class WeixinApiHelper(
    val context: Context,
    val owner: LifecycleOwner,
    var resultListener: LoginCallback? = null,
    var payCallback: PayCallback? = null,
    val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, "YOUR_WECHAT_APP_ID", false)
) : LifecycleObserver, IWXAPI by wxApi {

    /**
     * Must be set to true before a payment starts; the first pay event clears it, so each payment
     * delivers only one result.
     */
    var waitingForPay = false
    /**
     * Read both when the WeChat result arrives and again when the server answers, so changing it
     * mid-request changes how the response is handled.
     */
    var pendingAction = ACTION_LOGIN


    companion object {
        /**
         * These codes are compared only against pendingAction.
         */
        const val ACTION_LOGIN = 0x112
        const val ACTION_REGISTER = 0x113
        const val ACTION_REQUEST_CODE = 0x114
        const val ACTION_BIND_WE_CHAT = 0x115
    }

    interface LoginCallback {
        /**@param result 登录结果
         * */
        fun onResult(result: WeiXinUserModel)
    }

    interface PayCallback {
        /**@param result 支付结果
         * */
        fun onResult(result: Any?)
    }

    init {
        // Only a FragmentActivity context gets the automatic onDestroy; with any other context the
        // caller must call onDestroy, or the helper stays registered on EventBus.
        if (context is FragmentActivity) context.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        wxApi.detach()
    }

    /**
     * Overriding the delegated method makes callers going through IWXAPI also see the
     * not-installed toast.
     */
    override fun isWXAppInstalled(): Boolean {
        return checkWeChatInstalled(true)
    }

    fun checkWeChatInstalled(showToast: Boolean): Boolean {
        if (!wxApi.isWXAppInstalled) {
            if (showToast) CustomToast.maker.show(context, "您还未安装微信客户端！")
            return false
        }
        return true
    }

    fun sendAuthRequest() {
        // Returns after the toast without sending a request when WeChat is missing.
        if (!checkWeChatInstalled(true)) return
        val req = SendAuth.Req()
        // state is fixed; nothing here compares it with the state in the response.
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"
        req.state = "none"
        wxApi.sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatPayResult(event: WeChatPayResultEvent) {
        // Pay events that arrive while not waiting are dropped.
        if (waitingForPay) {
            waitingForPay = false
            payCallback?.onResult(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatResult(model: WeiXinUserModel) {
        // REGISTER and REQUEST_CODE pass the model on whether or not it succeeded; LOGIN and
        // BIND_WE_CHAT need isSuccess before calling the server.
        when (pendingAction) {
            ACTION_LOGIN -> {
                if (model.isSuccess) {
                    loginWithWeChat(model)
                } else {
                    showMsg("登录失败")
                }
            }
            ACTION_REGISTER -> {
                resultListener?.onResult(model)
            }
            ACTION_REQUEST_CODE -> {
                resultListener?.onResult(model)
            }
            ACTION_BIND_WE_CHAT -> {
                if (model.isSuccess) {
                    loginWithWeChat(model)
                } else {
                    showMsg("绑定微信失败。")
                }
            }
        }
    }

    fun loginWithWeChat(model: WeiXinUserModel) {
        val param = RequestParam()
        param.put("platform", 1)
        param.put("openid", model.openid)
        param.put("nickname", model.nickname)
        param.put("headimgurl", model.headimgurl)
        param.put("unionid", model.unionid)
        // Runs the request on the io scheduler, delivers on the main thread, and disposes it with
        // the owner's lifecycle.
        ApiClient.getAccountApi().loginWeChat(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(owner))
            .subscribe(object : NetworkSubscriber<HttpResponse<UserModel>>(context) {
                override fun onResult(response: HttpResponse<UserModel>?) {
                    when (pendingAction) {
                        ACTION_LOGIN -> {
                            Logger.log("login>>>" + response)
                            if (isSuccess(response)) {
                                response?.data?.let { user ->
                                    saveUserInfo(user)
                                    return
                                }
                            } else if (response?.code == 20008) {
                                this@WeixinApiHelper.context.startActivity(Intent(context, BindingPhoneActivity::class.java).putExtra("THIRD_USER_MODE", model))
                                return
                            }
                            // Reached when a success has no data or when the failure code is not
                            // 20008.
                            this@WeixinApiHelper.showMsg(response?.message ?: "登录失败，请稍后重试。")
                        }
                        ACTION_BIND_WE_CHAT -> {
                            // Reads the stored phone, which is empty when none has been saved.
                            val phoneNumber = getPreference(513, "user_phone", "")
                            if (isSuccess(response)) {
                                response?.data?.let { user ->
                                    if (user.phone.isNullOrEmpty()) {
                                        // The WeChat account has no phone yet, so it is bound to
                                        // the locally stored one.
                                        bindWeChat(phoneNumber, model)
                                        return
                                    } else if (phoneNumber == user.phone) {
                                        // The WeChat account already belongs to this phone, so
                                        // logging in is enough.
                                        saveUserInfo(user)
                                        return
                                    } else {
                                        context.showMsg("绑定失败，该微信号已经绑定。")
                                        return
                                    }
                                }
                            } else {
                                val errorCode = response?.code
                                // 20008 also means the account is unbound here, so the bind
                                // request is sent.
                                if (errorCode != null && errorCode == 20008) {
                                    bindWeChat(phoneNumber, model)
                                    return
                                }
                            }
                            context.showMsg("绑定微信失败，请稍后重试。")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.log("login>>>" + e.message)
                    // For other actions nothing is shown beyond what NetworkSubscriber.onError
                    // does.
                    when (pendingAction) {
                        ACTION_LOGIN -> showMsg("登录失败，请稍后重试。")
                        ACTION_BIND_WE_CHAT -> showMsg("绑定失败，请稍后重试。")
                    }
                }
            })
    }

    fun bindWeChat(phone: String, model: WeiXinUserModel) {
        val param = RequestParam()
        param.put("platform", 1)
        param.put("openid", model.openid)
        param.put("nickname", model.nickname)
        param.put("headimgurl", model.headimgurl)
        param.put("unionid", model.unionid)
        param.put("phone", phone)
        // verify_code is always sent empty.
        param.put("verify_code", "")
        ApiClient.getAccountApi().bindWeChat(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(owner))
            .subscribe(object : NetworkSubscriber<HttpResponse<UserModel>>(context) {
                override fun onResult(response: HttpResponse<UserModel>?) {
                    Logger.log("login>>>" + response)
                    if (isSuccess(response)) {
                        response?.data?.let { user ->
                            showMsg("绑定微信成功。")
                            saveUserInfo(user)
                            return
                        }
                    }
                    showMsg(response?.message ?: "请求失败，请稍后重试")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.log("login>>>" + e.message)
                    showMsg("请求失败，请稍后重试")
                }
            })
    }

    fun saveUserInfo(model: UserModel) {
        // Clearing first ensures fields from a previous account do not survive when the new model
        // lacks them.
        clearUserInfo()
        saveUserPhone(model.phone)
        saveUserId(model.user_id)
        saveAccessToken(model.access_token)
        saveUserModel(model)

        // Posts the saved UserModel to any EventBus subscriber.
        EventBus.getDefault().post(model)
    }
}
