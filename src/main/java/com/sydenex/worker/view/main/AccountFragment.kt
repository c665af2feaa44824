/*
 * Shows the worker's profile header and per-status order badge counts on the account screen. On
 * view creation it draws whatever user is cached in SessionUtils and, only when a session is
 * logged in, fetches order statistics and fresh user info. Pull-to-refresh and taps are handed to
 * listener objects that hold this fragment and call back into its public methods. EventBus events
 * for order changes, logout, login and user-info changes either redraw the header directly or
 * queue a reload on the fragment's handler. loadUserInfo replaces the stored session data, and
 * loadData fills the badges and stops the refresh spinner.
 */
package com.sydenex.worker.view.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseFragment
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.activity.RegisterActivity
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.order.activity.OrderListActivity
import com.sydenex.worker.view.order.model.OrderStatistics

import ext.common.utils.SessionUtils

import lib.core.event.LogoutEvent
import com.sydenex.event.UserInfoChangeEvent
import com.sydenex.event.OrderChangeEvent
import app.main.listeners.AccountClickListener
import app.main.listeners.AccountDelayedReload
import app.main.listeners.AccountRefreshListener
import app.main.listeners.AccountReloadTask

import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化状态
        updateUserView(SessionUtils.getObject(UserModel::class.java))
        // 数据请求
        if (SessionUtils.isLogin()) {
            // Both requests need a logged-in session; without one the screen keeps the placeholder
            // header that updateUserView draws when isLogin is false, even if a user object is
            // cached.
            loadData()
            loadUserInfo()
        }
        // 刷新界面
        swipeRefreshLayout?.setOnRefreshListener(AccountRefreshListener(this))
        // 点击事件监听
        SessionUtils.setOnClick(ivSettings, AccountClickListener(this))
        // A separate AccountClickListener instance is created for each view, all bound to this
        // same fragment.
        SessionUtils.setOnClick(ivAvatar, AccountClickListener(this))
        SessionUtils.setOnClick(tvNickName, AccountClickListener(this))
        SessionUtils.setOnClick(tv_invite, AccountClickListener(this))
        SessionUtils.setOnClick(tv_reward_record, AccountClickListener(this))
        SessionUtils.setOnClick(tv_review_manager, AccountClickListener(this))
        SessionUtils.setOnClick(tv_help, AccountClickListener(this))
        SessionUtils.setOnClick(tv_show_more, AccountClickListener(this))
        SessionUtils.setOnClick(tv_waiting_construction, AccountClickListener(this))
        SessionUtils.setOnClick(tv_under_construction, AccountClickListener(this))
        SessionUtils.setOnClick(tv_waiting_acceptance, AccountClickListener(this))
        SessionUtils.setOnClick(tv_completed, AccountClickListener(this))
    }

    override fun useEventBus(): Boolean {
        return true
    }

    // 订单状态变化通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderChangeEvent(event: OrderChangeEvent) {
        if (SessionUtils.isLogin()) {
            // The reload is queued on the fragment's handler rather than run inside the event
            // callback, so it happens after the current main-thread dispatch returns.
            handler.post(AccountDelayedReload(this))
        }
    }

    // 用户注销事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: LogoutEvent) {
        // Passing null always selects the placeholder branch of updateUserView, whatever the
        // session state.
        updateUserView(null)
    }

    // 监听用户登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(event: UserModel) {
        // The model from the event is drawn first; updateUserView still falls back to placeholders
        // if the session does not report a login yet.
        updateUserView(event)
        if (SessionUtils.isLogin()) {
            handler.post(AccountReloadTask(this))
        }
    }

    // 监听用户相关信息变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: UserInfoChangeEvent) {
        loadUserInfo()
    }

    /**
     * Sends an empty RequestParam body and, on a successful response with data, rewrites the
     * stored session from the returned model.
     */
    fun loadUserInfo() {
        val param = RequestParam()
        ApiClient.getAccountApi().getUserInfo(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(object : NetworkSubscriber<HttpResponse<UserModel>>(activity) {
                    override fun onResult(response: HttpResponse<UserModel>?) {
                        if (SessionUtils.isSuccess(response)) {
                            // A success response with no data returns here before anything is
                            // cleared, so the previously stored session stays intact.
                            val userModel = response?.data ?: return
                            // Clearing has to run before the saves; in the other order the fresh
                            // phone, user id, access token and model would be wiped.
                            SessionUtils.clearUserInfo()
                            SessionUtils.savePhone(userModel.phone)
                            SessionUtils.saveUserId(userModel.user_id)
                            SessionUtils.saveAccessToken(userModel.access_token)
                            SessionUtils.saveUserModel(userModel)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dismissLoading()
                    }
                })
    }

    /**
     * Fetches order statistics and shows each status count as a badge on its order row.
     */
    fun loadData() {
        val param = RequestParam()
        ApiClient.getOrderApi()
                .getOrderStatistics(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(object : NetworkSubscriber<HttpResponse<OrderStatistics>>(activity) {
                    override fun onResult(response: HttpResponse<OrderStatistics>?) {
                        if (SessionUtils.isSuccess(response)) {
                            val statistics = response?.data ?: return
                            // Each of the four counts goes to the row for the matching order
                            // status, from waiting construction to completed.
                            tv_waiting_construction.setBadgeCount(statistics.waitConstruction)
                            tv_under_construction.setBadgeCount(statistics.underConstruction)
                            tv_waiting_acceptance.setBadgeCount(statistics.waitAccepted)
                            tv_completed.setBadgeCount(statistics.finished)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dismissLoading()
                        // The pull-to-refresh spinner is stopped here, once the statistics request
                        // completes.
                        swipeRefreshLayout?.isRefreshing = false
                    }
                })
    }

    /**
     * Passes position to OrderListActivity as the "POSITION" extra; without a login the user is
     * sent to RegisterActivity instead and position is not used.
     */
    fun openOrderList(position: Int) {
        if (SessionUtils.isLogin()) {
            val ctx: Context = requireContext()
            val intent = Intent(ctx, OrderListActivity::class.java)
            intent.putExtra("POSITION", position)
            ctx.startActivity(intent)
        } else {
            openActivity(RegisterActivity::class.java)
        }
    }

    /**
     * The profile branch needs both a non-null model and a logged-in session; if either is
     * missing, the login prompt, default avatar and tip text are shown.
     */
    fun updateUserView(userModel: UserModel?) {
        if (null != userModel && SessionUtils.isLogin()) {
            // The real name wins unless it is null or empty: with real_name "" and nick_name "Li",
            // the label shows "Li".
            tvNickName?.text = if (null == userModel.real_name
                    || userModel.real_name?.isEmpty() == true) userModel.nick_name else userModel.real_name
            ivAvatar?.setImageUrl(userModel.avatar)
            tv_level.text = userModel.level
            SessionUtils.setBackgroundRes(tv_level, R.drawable.bg_000000_100_999)
        } else {
            tvNickName?.setText("登录")
            ivAvatar?.setImageResource(R.drawable.img_default_avatar)
            tv_level.setText(R.string.login_or_register_tips)
            SessionUtils.setBackgroundRes(tv_level, R.drawable.bg_000000_75_999)
        }
        // The followers label is set to "0" in both branches.
        tv_followers.text = "0"
    }
}
