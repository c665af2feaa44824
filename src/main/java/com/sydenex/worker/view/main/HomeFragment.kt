/*
 * Builds the home screen list from a single home-index request for the selected city. requestData
 * shows loading, sends city_id, turns the response into AdapterBean rows with integer types, and
 * hands them to refreshData; failures show a toast and end loading via finishLoad. Child clicks in
 * the HomeAdapter go to a listener that holds this fragment. Logout, login and city-change events
 * queue refresh tasks on the fragment's handler instead of reloading inline.
 */
package com.sydenex.worker.view.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sydenex.model.AdapterBean
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment
import com.sydenex.worker.MainApplication
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.HomeIndexModel
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.main.adapter.HomeAdapter
import com.sydenex.worker.view.main.model.CityModel

import ext.common.utils.SessionUtils

import lib.core.event.LogoutEvent
import app.main.listeners.HomeDelayedRefresh
import app.main.listeners.HomeItemChildClickListener
import app.main.listeners.HomeRefreshTask

import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import app.toast.CustomToast
import lib.core.util.dpToPxInt

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseRecyclerViewFragment<RecyclerView.Adapter<*>>() {

    /**
     * The cast to HomeAdapter in this method holds because createAdapter below always returns one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (adapter as HomeAdapter).setOnItemChildClickListener(HomeItemChildClickListener(this))
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return HomeAdapter(requireContext())
    }

    override fun useEventBus(): Boolean {
        return true
    }

    // 监听用户注销登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: LogoutEvent) {
        handler.post(HomeRefreshTask(this))
    }

    // 监听用户登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(event: UserModel) {
        // A login event only triggers a refresh when the session confirms the login.
        if (SessionUtils.isLogin()) {
            handler.post(HomeDelayedRefresh(this))
        }
    }

    // 监听城市切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelectedEvent(event: CityModel) {
        handler.post(HomeRefreshTask(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setPaddingRelative(0, 0, 0, dpToPxInt(24))
    }

    /**
     * Returns true as soon as the request is started; rows arrive later in onResult.
     */
    override fun requestData(): Boolean {
        showLoading()
        // 请求参数
        val param = RequestParam()
        // Falls back to a fixed city id when there is no application instance or no selected city.
        val cityId = MainApplication.instance?.selectedCity?.cityId ?: "2100"
        param.put("city_id", cityId)
        // 请求数据
        ApiClient.getAccountApi().getHomeIndex(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(object : NetworkSubscriber<HttpResponse<HomeIndexModel>>(getActivity()) {
                    override fun onResult(response: HttpResponse<HomeIndexModel>) {
                        dismissLoading()
                        if (SessionUtils.isSuccess(response)) {
                            // A success with no data ends loading with finishLoad(true) and leaves
                            // the list unchanged.
                            val model = response.data ?: return finishLoad(true)
                            // 初始化数据
                            val dataList = ArrayList<AdapterBean<Any>>()
                            // 添加工作直播视频
                            dataList.add(createAdapterBean(0, model.getWorkLive()))
                            // 正在招标
                            dataList.add(createAdapterBean(1, SessionUtils.isEmpty(model.getWaitTakeOrder())))
                            // 添加订单
                            model.getWaitTakeOrder()?.forEach {
                                // Before this loop, type 0 carries the live-video data and type 1
                                // carries SessionUtils.isEmpty of the waiting orders; here each
                                // waiting order becomes its own type 2 row.
                                dataList.add(createAdapterBean(2, it))
                            }
                            // The type 3 row has no value and is added whether or not any orders
                            // were listed.
                            dataList.add(createAdapterBean(3, null))
                            // 先判断 top10 是否有数据
                            model.getTop10()?.let {
                                // A null top10 list skips both the type 4 header and its rows,
                                // while an empty list still adds the header alone. Example: two
                                // waiting orders and three top10 items give 9 rows typed
                                // 0,1,2,2,3,4,5,5,5.
                                dataList.add(createAdapterBean(4, null))
                                it.forEach { item ->
                                    dataList.add(createAdapterBean(5, item))
                                }
                            }
                            // 刷新界面
                            refreshData(dataList, true, 1)
                        } else {
                            // Uses the server's message when present, otherwise a generic retry
                            // text.
                            CustomToast.show(this@HomeFragment.context, response.message ?: "请求失败，请稍后重试")
                            finishLoad(true)
                        }
                    }

                    // The parent's handling runs first; then loading is dismissed and finished so
                    // the spinner does not stay on after a failed request.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        dismissLoading()
                        finishLoad(true)
                        CustomToast.show(this@HomeFragment.context, "请求失败，请稍后重试")
                    }
                })
        return true
    }

    /**
     * Starts a refresh through the base class's loadData with LOAD_REFRESH.
     */
    fun loadData() {
        loadData(LOAD_REFRESH)
    }

    /**
     * Wraps a row type and its payload for the adapter; value may be null for rows that carry no
     * data.
     */
    fun createAdapterBean(type: Int, value: Any?): AdapterBean<Any> {
        val adapterBean = AdapterBean<Any>()
        adapterBean.type = type
        adapterBean.value = value
        return adapterBean
    }
}
