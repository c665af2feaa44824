/*
 * Shows the user's wallet balances and keeps them current. When logged in, loadWalletData fetches
 * the wallet from the API and stores the result in walletModel, and refreshBalanceViews then
 * renders it. When logged out, fixed zero amounts are shown instead. Loads start from view
 * creation, every resume, pull-to-refresh, sign-in and wallet or order change events.
 * balanceVisible decides whether amounts show in the clear or as "******". At the end of each
 * request the last known amounts are also saved as strings through SessionUtils.
 */
package com.sydenex.worker.view.main

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseFragment
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.wallet.activity.WalletSettingActivity
import com.sydenex.worker.view.wallet.model.MyWalletModel
import common.util.file.SessionUtils
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import app.core.util.dpToPxInt
import app.core.util.formatYuanValue
import app.toast.CustomToast
import app.main.listeners.ToggleClickListener
import app.main.listeners.WalletClickListener
import app.main.listeners.WalletRefreshListener
import app.core.event.LogoutEvent
import app.core.text.SafeMovementMethod
import app.core.log.Logger
import com.sydenex.event.WalletChangeEvent
import com.sydenex.event.OrderChangeEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletFragment : BaseFragment() {

    /**
     * Holds the data from the last successful response. A failed request leaves the previous value
     * in place, and openWalletSettings and the session cache in onComplete read it.
     */
    @JvmField
    var walletModel: MyWalletModel? = null
    /**
     * Read by refreshBalanceViews to pick between formatted amounts and "******", and also to pick
     * the open or closed eye icon.
     */
    var balanceVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        
        // 初次加载数据
        loadWalletData()
        
        // 设置下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            setOnRefreshListener(WalletRefreshListener(this@WalletFragment))
        }
    }

    private fun setupClickListeners() {
        // Each of the three views gets its own WalletClickListener bound to this fragment.
        SessionUtils.setOnClick(view?.findViewById<View>(R.id.tv_setting), WalletClickListener(this))
        SessionUtils.setOnClick(view?.findViewById<View>(R.id.tv_take_money), WalletClickListener(this))
        SessionUtils.setOnClick(view?.findViewById<View>(R.id.tv_my_bill), WalletClickListener(this))
    }

    fun loadWalletData() {
        // A logged-out user gets no network request, and the refresh spinner is stopped here
        // because no onComplete will follow.
        if (!SessionUtils.isLoggedIn()) {
            showZeroBalances()
            // 确保在未登录状态下关闭下拉刷新动画
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            return
        }
        val requestParam = RequestParam()
        // The call runs on the IO scheduler, and results come back on the main thread. The
        // subscription is bound to this fragment's lifecycle.
        ApiClient.getWalletApi().getWalletInfo(requestParam.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object : NetworkSubscriber<HttpResponse<MyWalletModel>>(mActivity) {
                override fun onResult(t: HttpResponse<MyWalletModel>?) {
                    Logger.log("selectCity>>>$t")
                    dismissLoading()
                    // On success the new model is stored and then rendered. On failure the
                    // server's message is shown, or a fixed fallback text when it has none.
                    if (SessionUtils.isSuccess(t)) {
                        walletModel = t?.data
                        refreshBalanceViews()
                    } else {
                        CustomToast.show(this@WalletFragment.mContext, t?.message ?: "请求失败，请稍后重试")
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // 请求完成时关闭下拉刷新动画
                    this@WalletFragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                    // If walletModel is still null, each of the three keys is stored as "0".
                    SessionUtils.putString("withdrawable_amount", walletModel?.withdrawableAmount?.toString() ?: "0")
                    SessionUtils.putString("deposit_amount", walletModel?.depositAmount?.toString() ?: "0")
                    SessionUtils.putString("withdraw_fee", walletModel?.withdrawFee?.toString() ?: "0")
                }

                override fun onError(err: Throwable) {
                    super.onError(err)
                    Logger.log("selectCity>>>$err")
                    CustomToast.show(this@WalletFragment.mContext, "请求失败，请稍后重试")
                    dismissLoading()
                }
            })
    }
    fun showZeroBalances() {
        // 在未登录状态下显示0.00，而不是******
        requireView().findViewById<TextView>(R.id.tv_balance_amount).text = "0.00"
        requireView().findViewById<TextView>(R.id.tv_withdrawable_amount).text = "0.00"
        requireView().findViewById<TextView>(R.id.tv_to_arrive_amount).text = "0.00"
        requireView().findViewById<TextView>(R.id.tv_total_amount).text = "0.00"
        // The deposit line fills the deposited_amount format string with the amount, here "0.00".
        requireView().findViewById<TextView>(R.id.tv_deposit_amount).text = getString(R.string.deposited_amount, "0.00")
    }

    /**
     * 打开提现设置页面
     */
    fun openWalletSettings() {
        val bundle = Bundle()
        // Passes the withdraw accounts from the last loaded wallet, or null when nothing has
        // loaded yet.
        bundle.putParcelableArrayList("pay_way_list", this.walletModel?.withdrawAccounts)
        startActivity(
            Intent(
                mContext,
                WalletSettingActivity::class.java
            ).putExtras(bundle)
        )
    }

    /**
     * 刷新界面展示Wallet数据
     */
    fun refreshBalanceViews() {
        // This check repeats the one in loadWalletData because the method can also be called
        // directly, for example after the eye is toggled while logged out.
        if (!SessionUtils.isLoggedIn()) {
            showZeroBalances()
            return
        }
        // With no model loaded yet, the views are left unchanged.
        walletModel?.let { model ->

            // 切换明文/密文的眼睛按钮
            val eyeDrawable = if (balanceVisible) {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_eye)
            } else {
                ContextCompat.getDrawable(mActivity, R.drawable.ic_eye_closed)
            }
            // The icon is given bounds of 22 by 10 dp so it sits inline with the title text.
            eyeDrawable?.setBounds(0, 0, dpToPxInt(22), dpToPxInt(10))
            // A single "i" is appended as a placeholder character for the icon span. For a title
            // of length 3 the content has length 4, so the span covers index 3 to 4, which is just
            // that last character.
            val content = getString(R.string.unsettled_amount) + "i"
            val spannableString = SpannableString(content)
            val length = content.length
            val flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            spannableString.setSpan(ToggleClickListener(this, eyeDrawable), length - 1, length, flag)
            requireView().findViewById<TextView>(R.id.tv_balance_amount_title).text =
                spannableString

            val titleView = requireView().findViewById<TextView>(R.id.tv_balance_amount_title)
            // Without a movement method the span on the title would not receive taps; one shared
            // SafeMovementMethod instance is created lazily.
            if (SafeMovementMethod.instance == null) {
                SafeMovementMethod.instance = SafeMovementMethod()
            }
            titleView.movementMethod = SafeMovementMethod.instance
            if (balanceVisible) {
                // The main balance is withdrawable plus deposit, not totalAmount, which has its
                // own separate view.
                requireView().findViewById<TextView>(R.id.tv_balance_amount).text =
                    (formatYuanValue(model.withdrawableAmount + model.depositAmount))
                requireView().findViewById<TextView>(R.id.tv_withdrawable_amount).text =
                    formatYuanValue(model.withdrawableAmount)
                requireView().findViewById<TextView>(R.id.tv_to_arrive_amount).text =
                    formatYuanValue(model.toArriveAmount)
                requireView().findViewById<TextView>(R.id.tv_total_amount).text =
                    formatYuanValue(model.totalAmount)
            } else {
                requireView().findViewById<TextView>(R.id.tv_balance_amount).text = "******"
                requireView().findViewById<TextView>(R.id.tv_withdrawable_amount).text = "******"
                requireView().findViewById<TextView>(R.id.tv_to_arrive_amount).text = "******"
                requireView().findViewById<TextView>(R.id.tv_total_amount).text = "******"
            }
            // The deposit line always shows the real amount, even when the other amounts are
            // masked.
            requireView().findViewById<TextView>(R.id.tv_deposit_amount).text =
                getString(R.string.deposited_amount, formatYuanValue(model.depositAmount))
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(user: UserModel) {
        loadWalletData()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(user: LogoutEvent) {
        // Clears the display to zeros without touching walletModel, which keeps the last loaded
        // data.
        showZeroBalances()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChangeEvent(event: WalletChangeEvent) {
        // Both event handlers reload only for a logged-in user. A logged-out user keeps
        // the zero balances.
        if (SessionUtils.isLoggedIn()) {
            loadWalletData()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderChangeEvent(event: OrderChangeEvent) {
        if (SessionUtils.isLoggedIn()) {
            loadWalletData()
        }
    }
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one right after onViewCreated has already
        // started a load.
        loadWalletData()
    }
}
