/*
 * Logs the user out when the settings prompt is confirmed: stored user data is cleared, a
 * LogoutEvent is posted and SettingsActivity closes.
 */
package app.settings.account

import android.view.View
import app.common.ResponseUtils
import app.login.LogoutEvent
import com.sydenex.view.dialog.PromptDialog
import com.sydenex.worker.view.settings.activity.SettingsActivity

/**
 *退出登录处理监听
 *
 */
class LogoutDialogListener(private val activity: SettingsActivity) :
    PromptDialog.ClickListener {

    /**
     * The confirm button performs the logout.
     */
    override fun onConfirmClick(v: View): Boolean {
        ResponseUtils.clearUserData()
        // The event is posted while the activity is still open, before it finishes.
        activity.postEvent(LogoutEvent())
        //过渡动画结束失败时直接关闭页面
        try {
            activity.finishAfterTransition()
        } catch (e: Exception) {
            activity.finish()
        }
        return false
    }

    override fun onCancelClick(v: View): Boolean {
        return super.onCancelClick(v)
    }
}
