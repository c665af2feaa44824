/*
 * Shows a paged list of orders open for taking, filtered by a city id, country ids and work type
 * ids read from the fragment arguments in onCreate. requestData hands off to loadOrders, which
 * posts those filters with the current pageIndex to orderCenterList. A successful reply goes to
 * the base class through setPageData, and any other reply goes through refreshData or finishLoad.
 * Tapping the take-order button on a row posts that row's id to takeOrder and passes the reply to
 * TakeOrderCallback along with the row position. When the host is OrderCenterActivity with the all
 * tab selected, each successful load also rewrites that tab's label with the total.
 */
package com.sydenex.worker.view.order.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.decoration.SpaceItemDecoration
import app.core.log.Logger
import app.network.api.ApiClient
import app.order.center.OrderCenterChildClickListener
import app.order.center.TakeOrderCallback
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.toast.CustomToast
import app.util.dpToPx
import app.support.common.helper.LogHelper
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.helper.UserCheckHelper
import com.sydenex.worker.view.order.activity.OrderCenterActivity
import com.sydenex.worker.view.order.activity.TakeOrderResultActivity
import com.sydenex.worker.view.order.adapter.OrderCenterListAdapter
import com.sydenex.worker.view.order.model.OrderCenterModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import lib.common.utils.UiUtils

class OrderCenterFragment : BaseRecyclerViewFragment<OrderCenterListAdapter>() {

    private var itemDecoration: RecyclerView.ItemDecoration? = null
    var cityId: String? = null
    var countryId: String? = null
    var occTypeId: String? = null

    override fun getEmptyLayoutId(): Int = R.layout.view_order_empty

    /**
     * The decoration is built once and reused. If it already exists and recyclerView is set, it is
     * removed first, so adding the same instance again leaves only one copy attached.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        if (itemDecoration != null && null != recyclerView) {
            recyclerView.removeItemDecoration(itemDecoration!!)
        }
        if (itemDecoration == null) {
            itemDecoration = SpaceItemDecoration(dpToPx(context, 1F))
        }
        return itemDecoration
    }

    override fun createAdapter(): OrderCenterListAdapter {
        return OrderCenterListAdapter(requireContext())
    }

    override fun useEventBus(): Boolean = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getString returns null for a missing key. These nulls reach loadOrders unchanged,
        // and splitToList passes null through as null.
        cityId = getArgumentsSafe().getString("city_id")
        countryId = getArgumentsSafe().getString("country_id")
        occTypeId = getArgumentsSafe().getString("occ_type_id")
        // A position whose getItem returns null is ignored. Only btn_take_order is handled here,
        // and other child views fall through the when.
        adapter.childClickListener = { view, position ->
            adapter.apply {
                getItem(position)?.let { data ->
                    when (view?.id) {
                        R.id.btn_take_order -> {
                            // The order is taken only when validateOccupationIdentify passes.
                            // TakeOrderCallback gets the position so it can act on that row.
                            if (UserCheckHelper.getInstance().validateOccupationIdentify(requireActivity(), true)) {
                                // The request body carries only order_id, taken from the tapped
                                // row.
                                RequestParam().apply { put("order_id", data.id);}.run {
                                    ApiClient.getOrderApi().takeOrder(createRequestBody())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(LifecycleScopes.bindToLifecycle(this@OrderCenterFragment))
                                        .subscribe(
                                            TakeOrderCallback(
                                                this@OrderCenterFragment,
                                                position,
                                                requireActivity()
                                            )
                                        )
                                }
                            }
                        }
                    }

                }
            }
        }
        // This is registered in addition to the lambda above, and this fragment is passed to
        // OrderCenterChildClickListener.
        adapter.setOnItemChildClickListener(
            OrderCenterChildClickListener(
                this@OrderCenterFragment
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_bg_FAFAFA))
    }

    override fun requestData(): Boolean {
        loadOrders()
        return true
    }


    /**
     * Splits on commas and keeps every piece, including blanks. For example, "3,7,9" becomes
     * ["3","7","9"], and a value with no comma becomes a one-element list. The server therefore
     * gets an array for country_id and work_type_id, while city_id stays a single string.
     */
    private fun splitToList(str: String?): List<String>? {
        if (str == null) return null
        return ArrayList<String>().apply {
            str.split(",").forEach { s ->
                add(s)
            }
        }
    }

    /**
     * Public, so it can also be called outside requestData. It always requests the page held in
     * pageIndex at call time.
     */
    fun loadOrders() {
        RequestParam().apply {
            put("city_id", cityId)
            put("country_id", splitToList(countryId))
            put("work_type_id", splitToList(occTypeId))
            put("page", pageIndex)
        }.run {
            ApiClient.getOrderApi().orderCenterList(createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this@OrderCenterFragment))
                .subscribe(object : NetworkSubscriber<HttpResponse<OrderCenterModel>>(activity) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogHelper.logThrowable(e, "selectCity>>>")
                        CustomToast.showText(context, "请求失败，请稍后重试")
                        dismissLoading()
                    }

                    override fun onResult(result: HttpResponse<OrderCenterModel>?) {
                        Logger.log("selectCity>>>$result")
                        dismissLoading()
                        if (UiUtils.isSuccess(result)) {
                            val orderModel = result?.data
                            if (activity is OrderCenterActivity) {
                                val centerActivity = activity as OrderCenterActivity
                                // When data or total is missing, the count falls back to 0.
                                val total = orderModel?.total ?: 0
                                // Only the first tab shows the total count, capped at "99+"
                                if (centerActivity.selectedTabId == R.id.tv_all) {
                                    // For example, a total of 150 gives "99+", 99 gives "99", and
                                    // a missing total gives "0".
                                    val totalText = if (total > 99) "99+" else total.toString()
                                    // The !! throws if the hosting activity has no tv_all view.
                                    centerActivity.findViewById<TextView>(R.id.tv_all)!!.text =
                                        centerActivity.getString(R.string.text_order_all, totalText)
                                }
                            }
                            // There are more pages while pageIndex < maxPage, and a missing
                            // maxPage counts as 1. With maxPage 3, page 2 gives true and page 3
                            // gives false. A first page with no maxPage gives false.
                            setPageData(
                                orderModel?.list,
                                pageIndex < (orderModel?.maxPage ?: 1),
                                true
                            )
                        } else {
                            // A failed reply that is flagged empty, or has no list, resets the
                            // page through refreshData(null, true, 1). Any other failure only
                            // calls finishLoad(true).
                            if (result?.isEmptyData == true || result?.data?.list.isNullOrEmpty()) {
                                refreshData(null, true, 1);
                            } else {
                                finishLoad(true)
                            }
                        }
                    }
                })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0;

        /**
         * Opens TakeOrderResultActivity with the boolean under "is_success". requireActivity
         * throws IllegalStateException if the fragment is not attached.
         */
        fun startResultActivity(fragment: OrderCenterFragment, isSuccess: Boolean) {
            fragment.requireActivity().let { context ->
                Intent(context, TakeOrderResultActivity::class.java).let { intent ->
                    intent.putExtra("is_success", isSuccess)
                    context.startActivity(intent)
                }
            }
        }
    }
}
