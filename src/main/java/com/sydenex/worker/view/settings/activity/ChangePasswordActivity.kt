/*
 * Password change form in which the phone, new password and SMS code fields are each checked on
 * every text change, and each check writes its message into the field's input layout. The phone
 * field drives one submit updater and one verification-code updater, and the other two fields
 * share a second submit updater. Submitting goes to PasswordChangeClickListener and sending a code
 * goes to SendVerifyCodeListener, each given this activity. The public check methods return true
 * for invalid input and false when it passes.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText
import com.sydenex.view.widget.compoundtext.ClearTextInputLayout
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout
import com.sydenex.worker.R
import base.common.util.InputUtils
import app.settings.account.PasswordChangeClickListener
import app.settings.account.SendVerifyCodeListener
import app.settings.account.SubmitButtonStateUpdater
import app.settings.account.VerifyCodeStateUpdater

/**
 * 修改密码
 */
class ChangePasswordActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("修改密码")

        // 手机号码
        val etUserPhone = findViewById<ClearAppCompatEditText>(R.id.etUserPhone)
        // The phone field gets its own submit-button updater, separate from the one the password
        // and code fields share below.
        val phoneSubmitStateUpdater = SubmitButtonStateUpdater(this)
        val verifyCodeStateUpdater = VerifyCodeStateUpdater(this)
        InputUtils.addInputListeners(etUserPhone, phoneSubmitStateUpdater, verifyCodeStateUpdater)

        // 新密码和验证码共用同一个状态更新器
        val submitStateUpdater = SubmitButtonStateUpdater(this)
        InputUtils.addInputListener(findViewById<ClearAppCompatEditText>(R.id.etNewPassword), submitStateUpdater)
        InputUtils.addInputListener(findViewById<AppCompatEditText>(R.id.etVerificationCode), submitStateUpdater)

        // These callbacks run the checks only to set error text; the returned Boolean is dropped.
        InputUtils.addTextChangedCallback(findViewById<ClearAppCompatEditText>(R.id.etUserPhone)) {
            checkPhoneNumber()
        }
        InputUtils.addTextChangedCallback(findViewById<ClearAppCompatEditText>(R.id.etNewPassword)) {
            checkPassword()
        }
        InputUtils.addTextChangedCallback(findViewById<AppCompatEditText>(R.id.etVerificationCode)) {
            checkVerificationCode()
        }

        InputUtils.setClickListener(findViewById<Button>(R.id.btnSubmit), PasswordChangeClickListener(this))
        // The send-code listener is attached to the layout's drawable, and only if the layout is
        // found.
        findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)?.let {
            it.setDrawableClickListener(SendVerifyCodeListener(this))
        }
    }

    fun checkPassword(): Boolean {
        val password = InputUtils.getTrimmedText(this, findViewById<ClearAppCompatEditText>(R.id.etNewPassword))
        // The empty case sets the error but, unlike the too-short case below, not isErrorEnabled.
        if (password.isNullOrEmpty()) {
            findViewById<ClearTextInputLayout?>(R.id.tilNewPassword)?.error = "请输入新密码！"
            return true
        }
        // Length is measured on the trimmed text, so "12345" fails and "123456" passes; a pass
        // returns false and leaves any earlier error text in place.
        if (password.length < 6) {
            findViewById<ClearTextInputLayout>(R.id.tilNewPassword)!!.error = "密码长度不能低于6个字符"
            findViewById<ClearTextInputLayout>(R.id.tilNewPassword)!!.isErrorEnabled = true
            return true
        }
        return false
    }

    /**
     * True means invalid; the format rule itself is InputUtils.isPhoneNumber.
     */
    fun checkPhoneNumber(): Boolean {
        val text = InputUtils.getTrimmedText(this, findViewById<ClearAppCompatEditText>(R.id.etUserPhone))
        if (text.isNullOrEmpty()) {
            findViewById<TextInputLayout?>(R.id.tilUserPhone)?.error = "请输入手机号码！"
            return true
        }
        if (!InputUtils.isPhoneNumber(text)) {
            findViewById<TextInputLayout>(R.id.tilUserPhone)!!.error = "请输入正确的手机号码!"
            findViewById<TextInputLayout>(R.id.tilUserPhone)!!.isErrorEnabled = true
            return true
        }
        return false
    }


    fun checkVerificationCode(): Boolean {
        val verificationCode = InputUtils.getTrimmedText(this, findViewById<AppCompatEditText>(R.id.etVerificationCode))
        if (verificationCode.isNullOrEmpty()) {
            findViewById<VerifyCodeTextInputLayout?>(R.id.ctilVerificationCodee)?.error = "请输入短信验证码！"
            return true
        }
        // Exactly six characters are required, so both "12345" and "1234567" fail with this
        // message.
        if (verificationCode.length != 6) {
            findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)!!.error = "短信验证码长度必须是6个字符"
            findViewById<VerifyCodeTextInputLayout>(R.id.ctilVerificationCodee)!!.isErrorEnabled = true
            return true
        }
        return false
    }

    override fun layoutRes(): Int = R.layout.activity_change_password
}
