/*
 * Handles the account cancellation response for AccountCancellationActivity. On success it opens
 * the success screen, clears stored user data, posts a LogoutEvent and finishes; otherwise it
 * opens the failure screen with any returned strings under "DATA" and finishes.
 */
package app.settings.account

import android.content.Context
import android.os.Bundle
import app.common.ResponseUtils
import app.login.LogoutEvent
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.settings.activity.AccountCancelFailureActivity
import com.sydenex.worker.view.settings.activity.AccountCancelSuccessActivity
import com.sydenex.worker.view.settings.activity.AccountCancellationActivity

class AccountCancelCallback(
    private val activity: AccountCancellationActivity,
    context: Context
) : NetworkSubscriber<HttpResponse<List<String>>>(context) {

    override fun onResult(data: HttpResponse<List<String>>?) {
        if (ResponseUtils.isSuccess(data)) {
            activity.openActivity(AccountCancelSuccessActivity::class.java)
            ResponseUtils.clearUserData()
            activity.postEvent(LogoutEvent())
            activity.finish()
        } else {
            val list = data?.data
            val bundle = Bundle()
            if (ResponseUtils.isListValid(list)) {
                // Copied into an ArrayList because putStringArrayList takes only that type; an
                // invalid list leaves the bundle empty.
                bundle.putStringArrayList("DATA", ArrayList(list!!))
            }
            activity.openActivity(AccountCancelFailureActivity::class.java, bundle)
            activity.finish()
        }
    }

    override fun onError(e1: Throwable) {
        super.onError(e1)
        // A thrown error shows a toast after base handling and leaves the activity open.
        CustomToast.show(activity, "账户注销失败！")
    }
}
