/*
 * Runs a password-reset screen that checks the phone, new-password and SMS-code fields as the user
 * types. Like sign-up, its check methods return true on error. onCreate attaches button and code
 * state updaters to the fields, a ResetPasswordClickListener to the submit button and a
 * SendCodeClickListener to the code layout's drawable, each built on this activity. The checks are
 * public, so those helpers can call them.
 */
package com.sydenex.worker.view.account.activity

import android.os.Bundle
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import app.account.callback.RetrievePasswordButtonStateUpdater
import app.account.callback.RetrievePasswordCodeStateUpdater
import app.account.callback.SendCodeClickListener
import app.account.callback.ResetPasswordClickListener
import common.util.ext.addTextChangedCallback
import common.util.ext.addTextChangedListener
import common.util.ext.addTextChangedListeners
import common.util.ext.getTextOf
import common.util.ext.isPhoneNumber
import kotlinx.android.synthetic.main.activity_retrieve_password.*

class RetrievePasswordActivity : ToolbarActivity() {

    override fun getContentLayoutResId(): Int = R.layout.activity_retrieve_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("找回密码")
        // Only the phone field feeds RetrievePasswordCodeStateUpdater; each of the three fields
        // gets its own RetrievePasswordButtonStateUpdater.
        etUserPhone.addTextChangedListeners(
            RetrievePasswordButtonStateUpdater(this),
            RetrievePasswordCodeStateUpdater(this)
        )
        etNewPassword.addTextChangedListener(
            RetrievePasswordButtonStateUpdater(this)
        )
        etVerificationCode.addTextChangedListener(
            RetrievePasswordButtonStateUpdater(this)
        )
        // Each edit reruns the matching check, so its error updates live; the result is ignored
        // here.
        etUserPhone.addTextChangedCallback {
            checkPhoneNumber()
        }
        etNewPassword.addTextChangedCallback {
            checkPassword()
        }
        etVerificationCode.addTextChangedCallback {
            checkVerificationCode()
        }
        btnSubmit.setOnClickListener(
            ResetPasswordClickListener(this)
        )
        // The ?. call skips this wiring when ctilVerificationCodee is null, and then no send-code
        // listener is attached.
        ctilVerificationCodee?.setDrawableClickListener(SendCodeClickListener(this))
    }

    // Returns true on error. An empty or null value sets only the error text, a value that fails
    // isPhoneNumber also sets isErrorEnabled, and a valid number returns false.
    fun checkPhoneNumber(): Boolean {
        val phoneNumber = getTextOf(etUserPhone)
        return when {
            phoneNumber.isNullOrEmpty() -> {
                tilUserPhone?.error = "请输入手机号码！"
                true
            }
            !phoneNumber.isPhoneNumber() -> {
                tilUserPhone.apply {
                    error = "请输入正确的手机号码!"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }

    // A five-character password returns true with the length message; six or more characters
    // return false.
    fun checkPassword(): Boolean {
        val password = getTextOf(etNewPassword)
        return when {
            password.isNullOrEmpty() -> {
                tilNewPassword?.error = "请输入新密码！"
                return true
            }
            password.length < 6 -> {
                tilNewPassword.apply {
                    error = "密码长度不能低于6个字符"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }

    // Only exactly six characters pass; any other non-empty length returns true and sets the
    // length error.
    fun checkVerificationCode(): Boolean {
        val verificationCode = getTextOf(etVerificationCode)
        return when {
            verificationCode.isNullOrEmpty() -> {
                ctilVerificationCodee?.error = "请输入短信验证码！"
                return true
            }
            verificationCode.length != 6 -> {
                ctilVerificationCodee.apply {
                    error = "短信验证码长度必须是6个字符"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }
}
