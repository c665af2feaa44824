/*
 * Builds the settings screen and sends each entry's click to one handler that opens pages, starts
 * requests or shows dialogs. Cache size and the login-only entries are drawn when the screen is
 * created, and then again later: after a cache clear finishes through CacheRefreshObserver, and
 * whenever a LogoutEvent arrives over EventBus. Background work, such as the version check and the
 * cache clear, runs on the IO scheduler and hands its result back on the main thread, because the
 * callbacks update views. The version check is also tied to the activity lifecycle through
 * LifecycleScopes.
 */
package com.sydenex.worker.view.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.login.LogoutEvent
import app.network.LifecycleScopes
import com.sydenex.util.FileUtils
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.dialog.PromptDialog
import com.sydenex.worker.MainApplication
import com.sydenex.worker.R
import app.network.version.VersionApi
import app.network.api.ApiClient
import app.network.config.AppConstants
import com.sydenex.worker.data.remote.model.RequestParam
import app.push.VersionCheckCallback
import app.settings.account.CacheClearTask
import app.settings.account.LogoutDialogListener
import app.settings.account.SettingsResultCallback
import com.sydenex.worker.view.browser.BrowserActivity

import common.util.ext.bindClickListener
import common.util.ext.isLoggedIn
import common.util.ext.visible

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Locale

/**
 * 设置
 */
class SettingsActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("设置")
        refreshCacheSize()
        findViewById<TextView>(R.id.tvShowErrorMsg).visibility = View.GONE
        findViewById<TextView>(R.id.tvSwitchNetwork).visibility = View.GONE
        // Set once here from the current login state, and set again by onSignOutEvent.
        refreshLogoutVisibility()
        // A single listener routes every click to onViewClick, which picks the action by view id.
        val listener = View.OnClickListener { onViewClick(it) }
        val views = arrayOf<View>(
                findViewById<TextView>(R.id.tvAbout51),
                findViewById<TextView>(R.id.tvUserAgreement),
                findViewById<TextView>(R.id.tvPrivacyPolicy),
                findViewById<TextView>(R.id.tvUpdateVersion),
                findViewById<TextView>(R.id.tvAccountCancellation),
                findViewById<ConstraintLayout>(R.id.llClearCache),
                findViewById<TextView>(R.id.tvLogOut),
                findViewById<TextView>(R.id.tvChangePassword),
                findViewById<TextView>(R.id.tvShowErrorMsg),
                findViewById<TextView>(R.id.tvHelpAndFeedback),
                findViewById<TextView>(R.id.tvSwitchNetwork)
        )
        // Each view in the array gets the same listener, including the two that were just hidden.
        for (view in views) {
            view.bindClickListener(listener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: LogoutEvent) {
        refreshLogoutVisibility()
    }

    fun onViewClick(v: View?) {
        // A null view, or an id that has no branch here, falls through and does nothing.
        when (v?.id) {
            // 关于我们
            R.id.tvAbout51 -> {
                val title = getString(R.string.setting_about_zxw)
                val intent = Intent(this, BrowserActivity::class.java)
                // The page URL is the relative path added to AppConstants.BASE_URL.
                // BrowserActivity reads the three extras by these exact key names.
                intent.putExtra("URL", AppConstants.BASE_URL + "wap/user/article")
                intent.putExtra("TITLE", title)
                intent.putExtra("CATCH_TITLE", false)
                startActivity(intent)
            }
            // 用户协议
            R.id.tvUserAgreement -> {
                val title = getString(R.string.setting_about_user_protocol)
                val url = AppConstants.userAgreementUrl()
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", title)
                intent.putExtra("CATCH_TITLE", false)
                startActivity(intent)
            }
            // 隐私政策
            R.id.tvPrivacyPolicy -> {
                val title = getString(R.string.setting_about_protocol)
                val url = AppConstants.privacyPolicyUrl()
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", title)
                intent.putExtra("CATCH_TITLE", false)
                startActivity(intent)
            }
            // 检查更新
            R.id.tvUpdateVersion -> {
                // The loading indicator is shown before the request goes out.
                showLoading()
                // 版本检测回调
                val consumeResult = SettingsResultCallback(this)
                // 请求参数
                val param = RequestParam()
                // The request body always reports version "1.0", whatever build is installed.
                param.put("version", "1.0")
                // 检测版本的 API
                val api = ApiClient.getInstance().create(VersionApi::class.java)
                // The request runs on Schedulers.io(), and its result is observed on the main
                // thread. The to(...) call binds the subscription to this activity through
                // LifecycleScopes, and VersionCheckCallback then receives the result along with
                // consumeResult.
                api.checkVersion(param.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this))
                        .subscribe(VersionCheckCallback(consumeResult, this, true, false))
            }
            // 账号注销
            R.id.tvAccountCancellation -> launchActivity(AccountCancellationActivity::class.java)
            // 清除缓存
            R.id.llClearCache -> {
                val builder = PromptDialog.newBuilder(this)
                builder.message = "确认清除缓存？"
                builder.setOnClickListener(object : PromptDialog.OnButtonClickListener {
                    // On confirm, the clear starts and the method returns false.
                    override fun onConfirmClick(view: View): Boolean {
                        // 清除缓存任务
                        val doTask = CacheClearTask(this@SettingsActivity)
                        // 执行结果回调
                        val consumeResult = CacheRefreshObserver(this@SettingsActivity)
                        // CacheClearTask is the Callable that fromCallable runs on the IO
                        // scheduler. CacheRefreshObserver gets completion on the main thread and
                        // calls refreshCacheSize from there.
                        Flowable.fromCallable(doTask)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(consumeResult)
                        return false
                    }

                    override fun onCancelClick(view: View): Boolean {
                        super.onCancelClick(view)
                        return false
                    }
                })
                builder.show()
            }
            // 退出登录
            R.id.tvLogOut -> {
                val builder = PromptDialog.newBuilder(this)
                // The message text comes from a string resource, loaded through the builder's own
                // context.
                builder.message = builder.context.getString(R.string.tip_sign_out)
                // LogoutDialogListener handles both buttons of the logout prompt.
                builder.setOnClickListener(LogoutDialogListener(this))
                builder.show()
            }
            // 修改密码
            R.id.tvChangePassword -> launchActivity(ChangePasswordActivity::class.java)
            // 意见反馈
            R.id.tvHelpAndFeedback -> launchActivity(HelpAndFeedbackActivity::class.java)
            // 查看日志
            R.id.tvShowErrorMsg -> launchActivity(LogCatActivity::class.java)
        }
    }

    /**
     * 刷新缓存大小
     */
    fun refreshCacheSize() {
        // 获取缓存目录
        val cacheDir = MainApplication.instance?.getCacheDirectory("diskCache")
        // 刷新缓存大小
        findViewById<TextView>(R.id.tvCacheSize)?.apply {
            // The value is measured in bytes from the "diskCache" directory given by
            // MainApplication.
            val folderSize = FileUtils.getFolderSize(cacheDir)
            // Units are chosen from largest to smallest. For example, 3145728 bytes passes the 1
            // shl 20 check and shows as "3.00 MB", and 1536 bytes shows as "1.50 KB".
            text = when {
                // 1L shl 30 is 1073741824 bytes. The division is done in Float, and Locale.US
                // keeps the decimal point as '.' on every device locale.
                folderSize >= (1L shl 30) -> String.format(
                        Locale.US,
                        "%.2f GB",
                        folderSize / 1024f / 1024f / 1024f
                )
                folderSize >= (1L shl 20) -> String.format(Locale.US, "%.2f MB", folderSize / 1024f / 1024f)
                folderSize > (1L shl 10) -> String.format(Locale.US, "%.2f KB", folderSize / 1024f)
                else -> String.format(Locale.US, "%.2f B", folderSize.toFloat())
            }
        }
    }

    /**
     * 刷新【退出登录】控件
     */
    fun refreshLogoutVisibility() {
        // 是否是登录状态
        val isLogged = isLoggedIn()
        // Logout and account cancellation both follow the same login check, so they are shown or
        // hidden together.
        findViewById<TextView>(R.id.tvLogOut)?.visible(isLogged)
        findViewById<TextView>(R.id.tvAccountCancellation)?.visible(isLogged)
    }

    /**
     * Returning true asks the base activity to use EventBus for this screen, which onSignOutEvent
     * relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }
}
