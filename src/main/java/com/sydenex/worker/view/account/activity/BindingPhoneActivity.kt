/*
 * Screen for binding a phone number with an SMS code, holding a WeiXinUserModel read from the
 * launch extras. onCreate wires text watchers, a submit click listener and a send-code drawable
 * listener, each built with this activity as its argument, so the listed views and thirdUser are
 * set up before any of them can fire. The two check methods put error text on the input layouts
 * and return true when the input is rejected, false when it passes.
 */
package com.sydenex.worker.view.account.activity

import android.os.Bundle
import android.widget.Button

import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.wxapi.WeiXinUserModel

import app.account.callback.BindingPhoneButtonStateUpdater
import app.account.callback.BindingPhoneCodeStateUpdater
import app.account.callback.BindingPhoneSendCodeListener
import app.account.callback.BindingPhoneSubmitClickListener

import base.util.ext.addTextChangedCallback
import base.util.ext.isMobileNumber
import base.util.ext.listTextWatcher
import base.util.ext.singleTextWatcher
import base.util.ext.textTrimToNull

import kotlinx.android.synthetic.main.activity_binding_phone.*

/**
 * 绑定手机号码
 */
class BindingPhoneActivity : ToolbarActivity() {

    // Null until onCreate assigns it from the "THIRD_USER_MODE" extra.
    var thirdUser: WeiXinUserModel? = null

    override fun getLayoutId() = R.layout.activity_binding_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("绑定手机号")
        thirdUser = getBundleExtras().getParcelable<WeiXinUserModel>("THIRD_USER_MODE")
        etVerificationCode.listTextWatcher(BindingPhoneButtonStateUpdater(this))
        // The phone field gets both a button-state updater and a code-state updater, while the
        // code field above only drives button state.
        etUserPhone.singleTextWatcher(BindingPhoneButtonStateUpdater(this),BindingPhoneCodeStateUpdater(this))
        // Re-validate each field whenever its text changes
        etUserPhone.addTextChangedCallback(::checkPhoneNumber)
        etVerificationCode.addTextChangedCallback(::checkVerificationCode)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(BindingPhoneSubmitClickListener(this))
        // The safe call skips the send-code listener if the layout view is absent.
        ctilVerificationCodee?.setDrawableClickListener(BindingPhoneSendCodeListener(this))
    }

    // Inverted result: true means the phone field failed, false means it is valid. The empty
    // branch sets the message without setting isErrorEnabled, unlike the format branch.
    fun checkPhoneNumber(): Boolean {
        val phone = textTrimToNull(etUserPhone)
        if (phone.isNullOrEmpty()) {
            tilUserPhone?.error = "请输入手机号码！"
            return true
        }
        if (!phone.isMobileNumber()) {
            tilUserPhone.error = "请输入正确的手机号码!"
            tilUserPhone.isErrorEnabled = true
            return true
        }
        return false
    }

    fun checkVerificationCode(): Boolean {
        val value = textTrimToNull(etVerificationCode)
        if (value.isNullOrEmpty()) {
            ctilVerificationCodee?.error = "请输入短信验证码！"
            return true
        }
        // Only length is checked, not content: "12345" fails here and returns true, while "123456"
        // or "abcdef" returns false.
        if (value.length != 6) {
            ctilVerificationCodee.error = "短信验证码长度必须是6个字符"
            ctilVerificationCodee.isErrorEnabled = true
            return true
        }
        return false

    }
}
