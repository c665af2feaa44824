/*
 * Shows the worker's orders page by page and turns row buttons into order actions. requestData
 * posts the type and pageIndex to orderList and hands the page to setPageData. Each button maps to
 * a handle_name: start and end call handleOrderAction at once, while the two acceptance buttons
 * first ask through OrderAcceptDialog. handleOrderAction posts to startOrder and, on success,
 * posts OrderChangeEvent, which this same fragment receives in onOrderChangeEvent. That handler
 * clears the rows, resets pageIndex to 1 and calls requestData again, so the order is action,
 * event, then reload.
 */
package com.sydenex.worker.view.order.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.decoration.SpaceItemDecoration
import app.core.log.Logger
import app.network.api.ApiClient
import com.sydenex.event.OrderChangeEvent
import app.order.center.OrderListItemClickListener
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.toast.CustomToast
import app.util.dpToPx
import app.support.common.helper.LogHelper
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.order.activity.OrderDetailActivity
import com.sydenex.worker.view.order.adapter.OrderListAdapter
import com.sydenex.worker.view.order.dialog.CustomerServiceDialog
import com.sydenex.worker.view.order.dialog.OrderAcceptDialog
import com.sydenex.worker.view.order.model.OrderListServer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import lib.common.utils.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the worker's orders of one type, taken from the "ORDER_TYPE" argument. The list reloads
 * from page 1 whenever an OrderChangeEvent arrives.
 */
class OrderListFragment : BaseRecyclerViewFragment<OrderListAdapter>() {

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Holds DEFAULT_TAB until onCreate reads "ORDER_TYPE". It is sent as "type" in every orderList
     * request.
     */
    private var orderType = DEFAULT_TAB
    override fun getEmptyLayoutId(): Int = R.layout.view_order_empty

    /**
     * The decoration is built once with 2dp spacing. It is detached before being returned again,
     * so the list never carries two copies.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        if (itemDecoration != null && null != recyclerView) {
            recyclerView.removeItemDecoration(itemDecoration!!)
        }
        if (itemDecoration == null) {
            itemDecoration = SpaceItemDecoration(dpToPx(context, 2F))
        }
        return itemDecoration
    }

    override fun createAdapter(): OrderListAdapter {
        return OrderListAdapter(requireContext())
    }

    override fun useEventBus(): Boolean = true

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt falls back to DEFAULT_TAB when the argument is absent.
        orderType = getArgumentsSafe().getInt("ORDER_TYPE", DEFAULT_TAB)
        adapter.setOnItemClickListener(OrderListItemClickListener(this))

        // A row whose getItem returns null is ignored. Each button id maps to one action on that
        // row's data.
        adapter.childClickListener = { view, position ->
            adapter.apply {
                getItem(position)?.let { data ->
                    when (view?.id) {
                        R.id.btn_go_detail -> {
                            OrderDetailActivity.start(
                                requireActivity(),
                                data.id ?: ""
                            )
                        }
                        // Both acceptance buttons go through showConfirmDialog first. They send
                        // "overallAcceptance" or "stageAcceptance" only after the user confirms.
                        R.id.btn_order_receive_wait_accept -> {
                            showConfirmDialog(data.orderSn, "overallAcceptance")
                        }
                        R.id.btn_order_receive_stage_accept -> {
                            showConfirmDialog(data.orderSn, "stageAcceptance")
                        }
                        // Ending and starting work skip the dialog and post "endingWork" or
                        // "orderStart" right away.
                        R.id.btn_order_receive_end -> {
                            handleOrderAction(data.orderSn, "endingWork")
                        }
                        R.id.btn_order_receive -> {
                            handleOrderAction(data.orderSn, "orderStart")
                        }
                        // Opening the customer service dialog does not use the row's data.
                        R.id.btn_order_contact_consumer -> {
                            CustomerServiceDialog.Builder(
                                requireActivity(),
                                requireActivity().supportFragmentManager,
                                CustomerServiceDialog::class.java
                            ).show()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderChangeEvent(event: OrderChangeEvent) {
        // When isRefreshAllowed returns false, the event is dropped and the list keeps its current
        // rows.
        if (UiUtils.isRefreshAllowed()) {
            // pageIndex must be 1 before requestData, because requestData reads it to pick the
            // page.
            pageIndex = 1;
            // An empty page leaves the old rows in place (setPageData), so they are cleared first.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            requestData();
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_bg_FFF7F8FA))
    }

    @SuppressLint("CheckResult")
    override fun requestData(): Boolean {
        RequestParam().apply {
            // Only the type and page are sent, so the list is filtered by orderType alone.
            put("type", orderType)
            put("page", pageIndex)
        }.run {
            ApiClient.getOrderApi().orderList(createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this@OrderListFragment))
                .subscribe(object : NetworkSubscriber<HttpResponse<OrderListServer>>(activity) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogHelper.logThrowable(e, "selectCity>>>")
                        CustomToast.showText(context, "请求失败，请稍后重试")
                        dismissLoading()
                    }

                    override fun onResult(result: HttpResponse<OrderListServer>?) {
                        Logger.log("selectCity>>>$result")
                        dismissLoading()
                        if (UiUtils.isSuccess(result)) {
                            val serverOrderModel = result?.data
                            // There are more pages while pageIndex < maxPage, with a missing
                            // maxPage treated as 1. For example, page 1 of maxPage 2 leaves
                            // loading open, and page 2 closes it.
                            setPageData(
                                serverOrderModel?.list,
                                pageIndex < (serverOrderModel?.maxPage ?: 1),
                                true
                            )
                        } else {
                            // A failed reply with an empty flag or no list resets to page 1 with
                            // no data. Any other failure only ends the loading state through
                            // finishLoad(true).
                            if (result?.isEmptyData == true || result?.data?.list.isNullOrEmpty()) {
                                refreshData(null, true, 1);
                            } else {
                                finishLoad(true)
                            }
                        }
                    }

                })
        }
        return true
    }

    /**
     * Sends order_sn and handle_name to startOrder. On success, posting OrderChangeEvent makes
     * every subscribed list, this one included, reload from page 1. The toast shows the server
     * message, or an empty string when there is none.
     */
    @SuppressLint("CheckResult")
    private fun handleOrderAction(orderSn: String, actionName: String) {
        // The toast is shown whether or not the reply succeeded. Only a successful reply posts
        // OrderChangeEvent.
        val subscriber = object : NetworkSubscriber<HttpResponse<Any?>>(activity) {
            override fun onResult(result: HttpResponse<Any?>?) {
                if (UiUtils.isSuccess(result)) {
                    EventBus.getDefault().post(OrderChangeEvent())
                }
                CustomToast.showText(context, result?.message ?: "")
            }

            override fun onComplete() {
                super.onComplete()
                dismissLoading()
            }
        }
        RequestParam().apply {
            put("order_sn", orderSn)
            put("handle_name", actionName)
        }.run {
            ApiClient.getOrderApi().startOrder(createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        }
    }

    /**
     * The dialog text is order_accept_part for "stageAcceptance" and order_accept_all for every
     * other action name. The callback runs handleOrderAction only when it receives true, and
     * anything else does nothing. The result of show() is cast to OrderAcceptDialog, so the cast
     * throws if show() returns another type.
     */
    private fun showConfirmDialog(orderSn: String, actionName: String) {
        (OrderAcceptDialog.Builder(
            requireActivity(),
            requireActivity().supportFragmentManager,
            OrderAcceptDialog::class.java
        ).apply {
            content = getString(
                if (actionName == "stageAcceptance") R.string.order_accept_part
                else R.string.order_accept_all
            )
        }.show() as OrderAcceptDialog).callback = {
            if (it) {
                handleOrderAction(orderSn, actionName)
            }
        }
    }

    companion object {
        /**
         * Used as the default "type" when the ORDER_TYPE argument is missing.
         */
        const val DEFAULT_TAB = 0;
    }

}
