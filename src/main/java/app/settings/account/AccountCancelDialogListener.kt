/*
 * Listens to the account cancellation prompt. Confirm builds a RequestParam body, sends the
 * cancel-account request on Schedulers.io(), observes the reply on the main thread, binds the
 * subscription to the activity through LifecycleScopes and hands the result to
 * AccountCancelCallback.
 */
package app.settings.account

import android.view.View
import app.network.LifecycleScopes
import app.network.api.ApiClient
import com.sydenex.view.dialog.PromptDialog
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.settings.activity.AccountCancellationActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AccountCancelDialogListener(private val activity: AccountCancellationActivity) :
    PromptDialog.ClickListener {

    /**
     * The confirm button is the one that submits the account cancellation request.
     */
    override fun onConfirmClick(v: View): Boolean {
        val param = RequestParam()
        ApiClient.getAccountApi()
            .cancelAccount(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(activity))
            .subscribe(AccountCancelCallback(activity, activity.context))
        // The result is reported by the callback, not by this return value.
        return false
    }

    override fun onCancelClick(v: View): Boolean {
        return super.onCancelClick(v)
    }
}
