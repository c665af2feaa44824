/*
 * Login screen that works in one of two modes, password or SMS code, chosen by the "NORMAL_LOGIN"
 * extra read in onCreate. Switching modes starts a fresh LoginActivity with the flag flipped
 * instead of swapping views in place. onCreate shows the matching input layout, wires the text,
 * focus and click listeners, and shows the WeChat entry only when the helper reports WeChat
 * installed. Pressing login runs the check methods, each returning true on invalid input, then
 * posts a request built from the fields and passes the response to LoginCallback. A UserModel
 * event delivered on the main thread finishes the screen with RESULT_OK.
 */
package com.sydenex.worker.view.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.wxapi.WeixinApiHelper

import common.util.ext.getInputText
import common.util.ext.hideKeyboard
import common.util.ext.isPhoneNumber
import common.util.ext.onFocusChange
import common.util.ext.onTextChanged
import common.util.ext.setVisibility

import app.network.LifecycleScopes
import app.account.callback.LoginButtonStateUpdater
import app.account.callback.LoginCallback
import app.account.callback.LoginCodeStateUpdater
import app.account.callback.LoginSendCodeListener
import app.network.api.ApiClient

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {

    /**
     * Created in onCreate; until then it is null and the WeChat click does nothing.
     */
    var weixinApiHelper: WeixinApiHelper? = null
    /**
     * True means password login (login_type 1), false means SMS code login (login_type 2).
     */
    var isNormalLogin: Boolean = true

    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                finish()
            }
            R.id.btnLogin -> {
                hideKeyboard(btnLogin)
                // The check methods return true on failure, so each early return stops the
                // request. The phone is checked in both modes, and only the field for the current
                // mode is checked after it.
                if (checkPhoneNumber()) {
                    return
                }

                if (isNormalLogin && checkPassword()) {
                    return
                }
                if (!isNormalLogin && checkVerificationCode()) {
                    return
                }
//                1：普通登录；2：验证码登录
                RequestParam().apply {
                    put("login_type", if (isNormalLogin) 1 else 2)
                    // Phone, password and code are all sent whichever mode is active, so the
                    // unused field goes with whatever text it holds, possibly empty.
                    put("phone", etLoginPhone?.text.toString())
                    put("password", etLoginPassword?.text.toString())
                    put("verify_code", etLoginVerificationCode.text.toString())
                }.let { param ->
                    ApiClient.getAccountApi().login(param.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this))
                        .subscribe(LoginCallback(this))
                }

            }
            R.id.tvRegister -> {
                // Register replaces this screen, while forgot-password below leaves it on the back
                // stack.
                openActivity(RegisterActivity::class.java)
                finish()
            }
            R.id.tvForgetPassword -> {
                openActivity(RetrievePasswordActivity::class.java)
            }
            R.id.tvVerifyCodeLogin -> {
                val bundle = Bundle().apply {
                    // The new instance gets the opposite flag, and this one finishes, so onCreate
                    // builds the other mode from scratch. Typed input is not carried over.
                    putBoolean("NORMAL_LOGIN", !isNormalLogin)
                }
                openActivityWithExtras(LoginActivity::class.java, bundle)
                finish()
            }
            R.id.ivWeixin -> {
                weixinApiHelper?.let {
                    // The pending action is set before the auth request is sent, marking that
                    // request as a login.
                    it.pendingAction = WeixinApiHelper.ACTION_LOGIN
                    it.sendAuthRequest()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to password mode.
        isNormalLogin = getIntentExtras().getBoolean("NORMAL_LOGIN", true)
        // Optional prefill, applied at the end of onCreate.
        val phoneNum = getIntentExtras().getString("phone_num", null)
        // The label names the mode that tapping it switches to, not the current one.
        tvVerifyCodeLogin?.text = if (isNormalLogin) "短信验证码登录" else "账号密码登录"
        ctilLoginVerificationCode.setVisibility(!isNormalLogin)
        ctilLoginPassword.setVisibility(isNormalLogin)

        etLoginVerificationCode.onTextChanged(LoginButtonStateUpdater(this))
        // All three fields feed LoginButtonStateUpdater, and the phone field also feeds
        // LoginCodeStateUpdater.
        etLoginPhone.onTextChanged(LoginButtonStateUpdater(this), LoginCodeStateUpdater(this))
        etLoginPassword.onTextChanged(LoginButtonStateUpdater(this))

        // The same checks used on login also run on focus changes.
        etLoginPhone.onFocusChange(::checkPhoneNumber)
        etLoginPassword.onFocusChange(::checkPassword)
        etLoginVerificationCode.onFocusChange(::checkVerificationCode)
        ctilLoginVerificationCode?.setDrawableClickListener(LoginSendCodeListener(this))

        weixinApiHelper = WeixinApiHelper(this, this)
        ivClose?.setOnClickListener(::onClick)
        btnLogin?.setOnClickListener(::onClick)
        tvRegister?.setOnClickListener(::onClick)
        tvForgetPassword?.setOnClickListener(::onClick)
        tvVerifyCodeLogin?.setOnClickListener(::onClick)
        ivWeixin?.setOnClickListener(::onClick)
        // Falls back to false when the helper is null, hiding both the WeChat icon and its bottom
        // line.
        val checkWeChat = weixinApiHelper?.checkWeChatInstalled(false) ?: false
        ivWeixin.setVisibility(checkWeChat)
        llBottomLine.setVisibility(checkWeChat)

        phoneNum?.let {
            etLoginPhone.setText(it)
            // Puts the cursor after the prefilled number.
            etLoginPhone.setSelection(it.length)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun useEventBus(): Boolean = true

    override fun isImmersive(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(event: UserModel) {
        // Returns the logged-in user to the caller under the key "userModel".
        setResult(Activity.RESULT_OK, Intent().putExtra("userModel", event))
        finish()
    }

    /**
     * Returns true, with an error on the password layout, when the password is empty or shorter
     * than 6 characters. For example, "abc12" has length 5 and fails, while "abc123" passes.
     */
    fun checkPassword(): Boolean {
        val passWord = getInputText(etLoginPassword)
        if (passWord.isNullOrEmpty()) {
            ctilLoginPassword?.setError("请输入登录密码！")
            return true
        } else if (passWord.length < 6) {
            ctilLoginPassword.setError("密码长度不能低于6个字符")
            ctilLoginPassword.setErrorEnabled(true)
            return true
        }
        return false
    }

    /**
     * Returns true when the phone is empty or isPhoneNumber rejects it. Errors appear on
     * tilLoginEmail, not on a password or code layout.
     */
    fun checkPhoneNumber(): Boolean {
        val phone = getInputText(etLoginPhone)
        if (phone.isNullOrEmpty()) {
            tilLoginEmail?.setError("请输入手机号码！")
            return true
        } else if (!phone.isPhoneNumber()) {
            tilLoginEmail.setError("请输入正确的手机号码")
            tilLoginEmail.setErrorEnabled(true)
            return true
        }
        return false
    }

    /**
     * Returns true unless the code is exactly 6 characters, so both "12345" and "1234567" fail.
     */
    fun checkVerificationCode(): Boolean {
        val phoneCode = getInputText(etLoginVerificationCode)
        if (phoneCode.isNullOrEmpty()) {
            ctilLoginVerificationCode?.setError("请输入短信验证码！")
            return true
        }else if (phoneCode.length != 6){
            ctilLoginVerificationCode.setError("短信验证码长度必须是6个字符")
            ctilLoginVerificationCode.setErrorEnabled(true)
            return true
        }
        return false
    }
}
