/*
 * Runs a sign-up screen that checks the phone, password and SMS-code fields as the user types. A
 * register tap either flags the unticked agreement or posts the three fields plus an invite code
 * to the account API. onCreate wires text watchers, a send-code drawable listener and one shared
 * click handler for five views. The check methods return true on failure, and onClick reuses them
 * as a gate before the request. On success an EventBus subscriber returns a UserModel to the
 * caller and closes the screen.
 */
package com.sydenex.worker.view.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.browser.BrowserActivity
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.network.config.AppConstants
import app.account.callback.RegisterCallback
import app.account.callback.RegisterToastHider
import app.account.callback.RegisterButtonStateUpdater
import app.account.callback.RegisterSendCodeListener
import app.account.callback.RegisterCodeStateUpdater
import common.util.ext.addTextChangedCallback
import common.util.ext.addTextChangedListener
import common.util.ext.addTextChangedListeners
import common.util.ext.bindClickListener
import common.util.ext.disableButton
import common.util.ext.getTextOf
import common.util.ext.isPhoneNumber
import common.util.ext.visible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_register.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity : BaseActivity() {

    /**
     * Loaded on the first unticked-agreement tap and reused after that, so the anim resource is
     * inflated at most once per activity instance.
     */
    private var shakeAnimation: Animation? = null

    override fun isImmersive(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_register

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field gets its own RegisterButtonStateUpdater holding this activity; only the phone
        // field also feeds a RegisterCodeStateUpdater.
        etRegisterVerificationCode.addTextChangedListener(
            RegisterButtonStateUpdater(this)
        )
        etRegisterPhone.addTextChangedListeners(
            RegisterButtonStateUpdater(this),
            RegisterCodeStateUpdater(this)
        )
        etRegisterPassword.addTextChangedListener(
            RegisterButtonStateUpdater(this)
        )
        // These callbacks rerun the matching check on every edit, so its error text changes while
        // the user types; the Boolean result is dropped here.
        etRegisterPhone.addTextChangedCallback {
            checkPhoneNumber()
        }
        etRegisterPassword.addTextChangedCallback {
            checkPassword()
        }
        etRegisterVerificationCode.addTextChangedCallback {
            checkVerificationCode()
        }
        // Taps on the code layout's drawable go to RegisterSendCodeListener, not to onClick.
        ctilRegisterVerificationCode.setDrawableClickListener(RegisterSendCodeListener(this))
        // One listener instance forwards every tap on these five views to onClick, which branches
        // on the view id.
        val listener = View.OnClickListener(::onClick)
        val views = arrayOf<View>(ivClose, tvLogin, btnRegister, tvUserAgreement, tvPrivacyPolicy)
        for (view in views) {
            view.bindClickListener(listener)
        }
    }

    /**
     * Returns true when the phone is invalid and false when it passes, so callers read true as an
     * error. An empty or null value sets only the error text; a non-empty value that fails
     * isPhoneNumber also sets isErrorEnabled.
     */
    fun checkPhoneNumber(): Boolean {
        val phoneNumber = getTextOf(etRegisterPhone)
        return when {
            phoneNumber.isNullOrEmpty() -> {
                tilRegisterPhone?.error = "请输入手机号码！"
                true
            }
            !phoneNumber.isPhoneNumber() -> {
                tilRegisterPhone.apply {
                    error = "请输入正确的手机号码"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }

    /**
     * Follows the same true-means-error rule: "abc12" has length 5 and returns true with the
     * length message, while "abc123" returns false. The inner return in the empty branch exits
     * with the same value the when would yield.
     */
    fun checkPassword(): Boolean {
        val password = getTextOf(etRegisterPassword)
        return when {
            password.isNullOrEmpty() -> {
                ctilRegisterPassword?.error = "请输入注册密码！"
                return true
            }
            password.length < 6 -> {
                ctilRegisterPassword.apply {
                    error = "密码长度不能低于6个字符"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }

    /**
     * Requires exactly six characters: "12345" and "1234567" both return true with the length
     * error, and "123456" returns false.
     */
    fun checkVerificationCode(): Boolean {
        val verificationCode = getTextOf(etRegisterVerificationCode)
        return when {
            verificationCode.isNullOrEmpty() -> {
                ctilRegisterVerificationCode?.error = "请输入短信验证码！"
                return true
            }
            verificationCode.length != 6 -> {
                ctilRegisterVerificationCode.apply {
                    error = "短信验证码长度必须是6个字符"
                    isErrorEnabled = true
                }
                true
            }
            else -> false
        }
    }

    /**
     * A null view or an id outside the five bound views falls through the when and does nothing.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                finish()
            }
            R.id.tvLogin -> {
                // The typed phone goes to the login screen under "phone_num", and then this screen
                // closes.
                val bundle = Bundle().apply {
                    putString("phone_num", etRegisterPhone.text.toString())
                }
                openActivity(LoginActivity::class.java, bundle)
                finish()
            }
            R.id.btnRegister -> {
                // With the agreement unticked, no field checks run on this tap. The hint views are
                // shown, RegisterToastHider is posted on handler for 3000 ms later, and the
                // agreement row shakes.
                if (!cbUserAgreement.isChecked) {
                    tvToast.visible(true)
                    ivTiangle.visible(true)
                    handler.postDelayed(RegisterToastHider(this), 3000)
                    llUserAgreement?.run {
                        if (shakeAnimation == null)
                            shakeAnimation  = AnimationUtils.loadAnimation(this@RegisterActivity, R.anim.account_shake)
                        startAnimation(shakeAnimation)
                    }
                } else if (!checkPhoneNumber() && !checkPassword() && !checkVerificationCode()) {
                    // This runs only when all three checks return false. The && chain stops at the
                    // first failing check, so only that field's error is set on this tap. The
                    // invite code is sent as typed, even if empty. The call runs on the IO
                    // scheduler and its result arrives on the main thread. The subscription is
                    // bound to this activity's lifecycle. The button stays disabled until the
                    // next edit.
                    disableButton(btnRegister)
                    ApiClient.getAccountApi().register(RequestParam().apply {
                        put("phone", etRegisterPhone?.text.toString())
                        put("password", etRegisterPassword?.text.toString())
                        put("verify_code", etRegisterVerificationCode.text.toString())
                        put("invite_code", etInviter.text.toString())
                    }.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this@RegisterActivity))
                        .subscribe(RegisterCallback(this))
                }
            }
            // Both link branches open BrowserActivity with a URL from AppConstants, a fixed title
            // and CATCH_TITLE false; they differ only in URL and title.
            R.id.tvUserAgreement -> {
                val url = AppConstants.userAgreementUrl
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", "示例应用用户协议")
                intent.putExtra("CATCH_TITLE", false)
                startActivity(intent)
            }
            R.id.tvPrivacyPolicy -> {
                val url = AppConstants.privacyPolicyUrl
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", "示例应用隐私政策")
                intent.putExtra("CATCH_TITLE", false)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs on the main thread for each UserModel delivered to this subscriber. It returns
     * RESULT_OK with the model under "userModel" to the starting activity, then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(event : UserModel) {
        setResult(Activity.RESULT_OK, Intent().putExtra("userModel", event))
        finish()
    }
}
