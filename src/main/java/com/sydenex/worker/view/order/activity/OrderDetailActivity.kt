/*
 * Shows one order's details and lets the worker act on it. onCreate reads the order id from the
 * launching intent, sets up the goods list over the shared goods list and calls loadOrderDetail.
 * loadOrderDetail fetches the order on an IO thread, then on the main thread stores it in
 * orderModel and fills the text views, the action buttons and an optional work-tips footer. Button
 * clicks go through onBtnClick, which either opens follow-on screens from orderModel's fields or
 * calls performOrderAction, directly or after a confirm dialog. A successful action posts an
 * OrderChangeEvent; this activity also receives that event and reloads the whole order.
 */
package com.sydenex.worker.view.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.order.adapter.OrderDetailGoodsListAdapter
import com.sydenex.worker.view.order.dialog.CustomerServiceDialog
import com.sydenex.worker.view.order.dialog.OrderAcceptDialog
import com.sydenex.worker.view.order.model.OrderDetailModel
import com.sydenex.worker.view.order.model.OrderGoodsModel
import common.ext.util.ResponseUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_order_detail.*
import com.sydenex.event.OrderChangeEvent
import app.network.api.ApiClient
import app.core.decoration.SpaceItemDecoration
import lib.base.log.Logger
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.toast.CustomToast
import app.util.dpToPx
import app.util.formatYuan
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sydenex.worker.helper.OrderViewHelper

/**
 * 订单详情界面
 */
class OrderDetailActivity : ToolbarActivity() {

    companion object {

        /** 启动订单详情的入口 */
        @JvmStatic
        fun start(context: Context, orderId: String) {
            // Callers pass the id under the "order_id" extra, the same key onCreate reads back
            // from extras.
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before loadOrderDetail runs, because the result callback adds and
     * removes footers and notifies through it.
     */
    lateinit var adapter: OrderDetailGoodsListAdapter
    /**
     * Last order loaded with data; it stays null until the first such response arrives. The menu
     * and the detail button only act once it is set, and performOrderAction reads its order_sn
     * from it.
     */
    var orderModel: OrderDetailModel? = null
    var orderId: String? = null

    /**
     * The adapter is built over this instance, and loadOrderDetail refills it in place before
     * calling notifyDataSetChanged.
     */
    val goods = ArrayList<OrderGoodsModel>()

    override fun getLayoutId() = R.layout.activity_order_detail

    override fun isBackEnabled() = true

    override fun useEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing this is null, and that null is what loadOrderDetail puts under
        // order_id.
        orderId = extras.getString("order_id")
        setToolbarTitle(getString(R.string.title_order_detail))

        rv_goods_detail.layoutManager = CustomLinearLayoutManager(this)
        rv_goods_detail.addItemDecoration(SpaceItemDecoration(dpToPx(this, 4f)))
        adapter = OrderDetailGoodsListAdapter(goods)
        rv_goods_detail.adapter = adapter
        // Runs last so that adapter is already assigned when the response callback uses it.
        loadOrderDetail()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_menu_order_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the sign-in item does anything, and only after an order has been loaded.
        if (item.itemId == R.id.menu_order_qd) {
            // Inside apply, city, country, workerAddress and the other bare names resolve to
            // orderModel's fields. The id is qualified so it reads the activity's orderId field.
            orderModel?.apply {
                val intent = Intent(this@OrderDetailActivity, SignInListActivity::class.java)
                intent.putExtra("order_id", this@OrderDetailActivity.orderId)
                intent.putExtra("order_city_", city)
                intent.putExtra("order_country", country)
                intent.putExtra("order_address", workerAddress)
                intent.putExtra("order_room_type", roomType)
                intent.putExtra("order_room_area", area)
                intent.putExtra("order_amount", orderAmount)
                startActivity(intent)
            }
        }
        // Returns true for every item, whether or not it matched.
        return true
    }

    /**
     * 订单状态修改事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderChangeEvent(event: OrderChangeEvent) {
        // Any OrderChangeEvent triggers a full reload, including the one performOrderAction posts
        // after a successful action, so the screen reflects the new order state.
        loadOrderDetail()
    }

    /**
     * Sends the current orderId as order_id, subscribes on the IO scheduler and delivers results
     * on the Android main thread.
     */
    fun loadOrderDetail() {
        val param = RequestParam()
        param.put("order_id", orderId)

        ApiClient.getOrderApi().getOrderDetail(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(object : NetworkSubscriber<HttpResponse<OrderDetailModel>>(this) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On a transport failure, logs the message, shows a generic retry toast
                        // and closes the progress dialog.
                        Logger.log("selectCity>>>${e.message}")
                        CustomToast.showText(this@OrderDetailActivity, "请求失败，请稍后重试")
                        dismissProgressDialog()
                    }

                    override fun onResult(result: HttpResponse<OrderDetailModel>?) {
                        Logger.log("selectCity>>>$result")
                        dismissProgressDialog()
                        // The screen changes only for a successful response with non-null data. A
                        // success with null data keeps the old content and shows no toast.
                        if (ResponseUtils.isSuccess(result)) {
                            result?.data?.also {
                                orderModel = it
                                val villageImg = it.villageImg
                                val workerAddress = it.workerAddress
                                val workerTime = it.workerTime
                                // Room type and area are combined into one display string by the
                                // helper before formatting.
                                val type = OrderViewHelper.joinRoomArea(it.roomType, it.area)
                                val workType = it.workType
                                // orderAmount is turned into a string and formatted as yuan for
                                // the colored cost line.
                                val cost = it.orderAmount.toString().formatYuan()

                                val butlerName = it.butler?.nickName
                                val butlerPhone = it.butler?.phone

                                val designerName = it.designer?.nickName
                                val designerPhone = it.designer?.phone

                                val userName = it.user?.nickName
                                val userPhone = it.user?.phone

                                val buttons = it.showButton

                                // The list is cleared first so reloads never duplicate rows; a
                                // null orderGoods leaves it empty.
                                goods.clear()
                                it.orderGoods?.also { goods += it }

                                iv_pic.setImageUrl(villageImg)
                                tv_address.text = workerAddress
                                tv_date.text = OrderViewHelper.formatString(R.string.order_start_date, workerTime)
                                tv_unit_type.text = OrderViewHelper.formatString(R.string.order_unit_type, type)
                                tv_occupation.text = OrderViewHelper.formatString(R.string.order_occupation, workType)
                                tv_cost.text = OrderViewHelper.formatColored(R.string.order_cost, cost, R.color.main_color)

                                // A missing butler, designer or user becomes an empty string, so
                                // the label still renders with a blank value.
                                tv_zx_manager.text = OrderViewHelper.formatString(R.string.order_zx_manager, butlerName ?: "")
                                tv_zx_design.text = OrderViewHelper.formatString(R.string.order_zx_design, designerName ?: "")
                                tv_zx_owner.text = OrderViewHelper.formatString(R.string.order_zx_owner, userName ?: "")

                                tv_zx_manager_contact.text = OrderViewHelper.formatString(R.string.order_zx_contact, butlerPhone ?: "")
                                tv_zx_design_contact.text = OrderViewHelper.formatString(R.string.order_zx_contact, designerPhone ?: "")
                                tv_zx_owner_contact.text = OrderViewHelper.formatString(R.string.order_zx_contact, userPhone ?: "")

                                // The showButton data and the showClickIn == 1 flag decide the
                                // buttons added to ll_btn, and every click is routed to
                                // onBtnClick.
                                OrderViewHelper.addButtons(ll_btn, 0, buttons, it.showClickIn == 1, this@OrderDetailActivity::onBtnClick)

                                // 是否有工作提示信息
                                adapter.removeAllFooterView()
                                // Footers are cleared just above, so repeated loads keep at most
                                // one tips footer. A new footer is added only when workTips passes
                                // isNotNull.
                                if (ResponseUtils.isNotNull(orderModel?.workTips)) {
                                    val footerView = View.inflate(this@OrderDetailActivity, R.layout.adapter_order_goods_footer, null)
                                    footerView.findViewById<TextView>(R.id.tv_gw_tag)!!.text = orderModel?.workTips
                                    adapter.addFooterView(footerView)
                                }

                                // One notify covers both the refilled goods and the footer change.
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // A server-side failure shows the server's message, or the generic
                            // retry text when it has none.
                            CustomToast.showText(this@OrderDetailActivity, result?.message ?: "请求失败，请稍后重试")
                        }
                    }
                })
    }

    /**
     * 订单操作按钮点击响应
     */
    private fun onBtnClick(v: View, index: Int) {
        // Dispatches on the clicked view's id; index is not used. Both acceptance steps go through
        // a confirm dialog, while ending work and starting the order run at once.
        when (v.id) {
            R.id.btn_order_receive_stage_accept -> showConfirmDialog("stageAcceptance")
            R.id.btn_order_receive_end -> performOrderAction("endingWork")
            R.id.btn_order_receive_wait_accept -> showConfirmDialog("overallAcceptance")

            R.id.btn_order_receive -> performOrderAction("orderStart")
            // Passes the same extras as the sign-in menu item but opens SignInDetailActivity, and
            // only once an order is loaded.
            R.id.btn_go_detail -> {
                orderModel?.also {
                    val intent = Intent(this, SignInDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("order_city_", it.city)
                    intent.putExtra("order_country", it.country)
                    intent.putExtra("order_address", it.workerAddress)
                    intent.putExtra("order_room_type", it.roomType)
                    intent.putExtra("order_room_area", it.area)
                    intent.putExtra("order_amount", it.orderAmount)
                    startActivity(intent)
                }
            }

            R.id.btn_order_contact_consumer -> {
                val fm = supportFragmentManager
                // Opens the customer-service dialog; it does not depend on orderModel.
                CustomerServiceDialog.Builder(this, fm, CustomerServiceDialog::class.java).show()
            }
        }
    }

    /**
     * 执行订单操作
     */
    fun performOrderAction(handle: String) {
        // order_sn comes from the last loaded orderModel, not from the orderId extra.
        val orderSn = orderModel?.orderSn
        val subscriber = object : NetworkSubscriber<HttpResponse<Any>>(this) {
            override fun onComplete() {
                super.onComplete()
                // The progress dialog is closed when the request completes.
                dismissProgressDialog()
            }

            override fun onResult(result: HttpResponse<Any>?) {
                if (ResponseUtils.isSuccess(result)) {
                    // The posted event reaches onOrderChangeEvent in this same activity, which
                    // reloads the order to show its new state.
                    postEvent(OrderChangeEvent())
                } else {
                    CustomToast.showText(this@OrderDetailActivity, result?.message ?: "请求失败，请稍后重试")
                }
            }
        }
        val param = RequestParam()
        param.put("order_sn", orderSn)
        // handle is one of the four names onBtnClick passes: "stageAcceptance", "endingWork",
        // "overallAcceptance" or "orderStart".
        param.put("handle_name", handle)
        ApiClient.getOrderApi().handleOrder(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(subscriber)
    }

    /** 展示订单状态修改的确认弹窗 */
    fun showConfirmDialog(handle: String) {
        val fm = supportFragmentManager
        val builder = OrderAcceptDialog.Builder(this, fm, OrderAcceptDialog::class.java)
        // "stageAcceptance" shows the partial-acceptance text; any other handle, which from
        // onBtnClick means "overallAcceptance", shows the full-acceptance text.
        builder.content = getString(if (handle == "stageAcceptance") R.string.order_accept_part else R.string.order_accept_all)
        val dialog = builder.show() as OrderAcceptDialog

        // The callback receives true on confirm, which runs the action with the same handle; any
        // other value does nothing.
        dialog.callback = {
            if (it) {
                performOrderAction(handle)
            }
        }
    }
}
