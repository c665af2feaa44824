/*
 * Fetches the wallet, keeps its withdrawal accounts of bank type 2 and shows them in a
 * RecyclerView spaced by dpToPxInt(this, 12). onCreate builds the adapter over the bankCards list,
 * attaches the item, back and add-card listeners, then calls loadBankCards. Each load requests
 * getMyWallet on an IO thread. On the main thread it clears bankCards, refills the list from a
 * successful response and notifies the adapter, with the subscription bound to this activity's
 * lifecycle. Both the result path and the error path dismiss the progress dialog.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydenex.event.WalletChangeEvent
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import app.toast.CustomToast
import app.common.util.dpToPxInt
import app.wallet.bind.listener.BindBankAddCardClickListener
import app.wallet.bind.listener.BindBankCardItemClickListener
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.adapter.BankCardListAdapter
import com.sydenex.worker.view.wallet.model.MyWalletModel
import com.sydenex.worker.view.wallet.model.PayWayModel
import lib.common.utils.UiUtils
import app.support.text.format.StringHelper
import app.common.decoration.SpaceItemDecoration
import app.common.log.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the bank-card withdrawal accounts from the wallet response. The list reloads when a
 * WalletChangeEvent arrives.
 */
class BindBankAccountActivity :  BaseActivity() {

    /**
     * Declared lateinit and assigned in onCreate before loadBankCards runs, so the result callback
     * can use it.
     */
    lateinit var adapter : BankCardListAdapter
    @JvmField val  bankCards  =ArrayList<PayWayModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank_account
    }

    /**
     * Returning true registers this activity with EventBus. onWalletChangeEvent depends on that
     * registration.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a transparent status bar color, with isJudgeColor false.
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ysf_transparent), isJudgeColor = false)

        findViewById<RecyclerView>(R.id.rv_bank).layoutManager = CustomLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_bank).addItemDecoration(SpaceItemDecoration(dpToPxInt(this, 12)))

        adapter = BankCardListAdapter(bankCards)
        findViewById<RecyclerView>(R.id.rv_bank).adapter = adapter
        // The back arrow and the add-card row each get their own BindBankAddCardClickListener
        // instance.
        adapter.setOnItemClickListener(BindBankCardItemClickListener(this))
        UiUtils.setClickListener(findViewById<ImageView>(R.id.iv_back), BindBankAddCardClickListener(this))
        UiUtils.setClickListener(findViewById<LinearLayout>(R.id.csl_add_card), BindBankAddCardClickListener(this))
        // Called last, after the adapter exists, because the result callback notifies it.
        loadBankCards()
    }

    /**
     * Runs on the main thread. It reloads only when UiUtils.isRefreshAllowed returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onWalletChangeEvent(event: WalletChangeEvent) {
        if (UiUtils.isRefreshAllowed()) {
            loadBankCards()
        }
    }

    /**
     * Sends a RequestParam with no entries put into it.
     */
    fun loadBankCards() {
        val param = RequestParam()
        ApiClient.getWalletApi().getMyWallet(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object : NetworkSubscriber<HttpResponse<MyWalletModel>>(this) {
                override fun onResult(t: HttpResponse<MyWalletModel>?) {
                    // Logs the raw response under a "selectCity>>>" prefix.
                    Logger.log("selectCity>>>$t")
                    dismissProgressDialog()
                    // Cleared before the success check, so a failed response also empties the list
                    // and the notify below shows no cards.
                    bankCards.clear()
                    if (UiUtils.isSuccess(t)) {
                        // Keeps only bankType 2: for example, accounts typed 2, 3, 2 leave two
                        // cards. A null data or withdrawAccounts adds nothing.
                        t?.data?.withdrawAccounts?.forEach {
                            if (it.bankType == 2){
                                bankCards.add(it)
                            }
                        }
                    } else {
                        // Shows the server message, or a fixed fallback text when the response or
                        // its message is null.
                        CustomToast.maker.show(this@BindBankAccountActivity,t?.message?:"请求失败，请稍后重试")
                    }
                    // Reached on both the success and failure branches.
                    adapter.notifyDataSetChanged()
                }

                // The list is not touched here, so cards from the last successful load stay
                // visible.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    StringHelper.logThrowable(e, "selectCity>>>")
                    CustomToast.maker.show(this@BindBankAccountActivity,"请求失败，请稍后重试")
                    dismissProgressDialog()
                }

            })
    }
}
