/*
 * Shows an order's sign-in records as a paged list under a collapsing header that displays the
 * order details. start() puts the order fields into extras under fixed keys, and onCreate reads
 * them back for the header, then sets up the adapter, header view, toolbar geometry and load-more
 * footer. loadSignInList requests the current page and appends the results. The page and loading
 * fields are shared with the load-more and other listener classes. A CommentEvent from the event
 * bus raises one row's comment count in place.
 */
package com.sydenex.worker.view.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.base.BaseListModel
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.order.adapter.SignInListAdapter
import com.sydenex.worker.view.order.model.SignInListModel

import common.ext.getStatusBarHeight
import common.ext.isSuccess
import common.ext.setStatusBarColor

import app.core.decoration.SpaceItemDecoration
import app.log.Logger
import app.network.NetworkSubscriber
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.toast.CustomToast
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.formatYuan
import app.ui.quantity.LoadMoreFooterView
import app.order.listener.AppBarOffsetListener
import app.order.listener.SignInListCloseListener
import app.order.listener.SignInListLoadMoreListener
import app.order.listener.SignInListChildClickListener
import com.sydenex.event.CommentEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_sign_in_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * The extra keys here must match the keys read in onCreate, including the trailing
         * underscore in "order_city_".
         */
        fun start(
            context: Context, orderId: String?,
            city: String?, country: String?, address: String?,
            roomType: String?, roomArea: String?, amount: Double
        ) {
            context.startActivity(Intent(context, SignInListActivity::class.java).apply {
                putExtra("order_id", orderId)
                putExtra("order_city_", city)
                putExtra("order_country", country)
                putExtra("order_address", address)
                putExtra("order_room_type", roomType)
                putExtra("order_room_area", roomArea)
                putExtra("order_amount", amount)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_in_list
    }

    lateinit var adapter: SignInListAdapter

    var orderId: String? = null

    @JvmField var loading = false

    val items = arrayListOf<SignInListModel>()

    /**
     * Page number sent with each request. It starts at 1 and is stepped back after a failure.
     */
    @JvmField var page = 1

    override fun isToolbarEnabled() = true

    override fun useEventBus() = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.qiyukf.unicorn.R.color.ysf_transparent),
            false
        )
        orderId = intent.getStringExtra("order_id")

        // Started before the adapter is assigned. This works because the result is delivered
        // through the main-thread scheduler, which runs only after onCreate has returned.
        loadSignInList()

        (rv_sign_list.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            -resources.getDimension(R.dimen.top_rv_margin).toInt()
        rv_sign_list.layoutManager = CustomLinearLayoutManager(this)
        rv_sign_list.addItemDecoration(SpaceItemDecoration(dpToPx(this, 4f)))
        adapter = SignInListAdapter(items)
        adapter.activity = this
        adapter.setOnItemChildClickListener(SignInListChildClickListener(this))
        rv_sign_list.adapter = adapter

        // Clears any existing header so only one header view is ever attached.
        adapter.removeAllHeaderView()
        val headView = View.inflate(this, R.layout.header_sign_in_list, null)
        adapter.addHeaderView(headView)


        val orderAddress = intent.getStringExtra("order_address")
        val roomType = intent.getStringExtra("order_room_type")
        val roomArea = intent.getStringExtra("order_room_area")
        val roomTypeStr = "$roomType/${roomArea}㎡"
        val amount = intent.getDoubleExtra("order_amount", 0.0).toString().formatYuan()
        val city = intent.getStringExtra("order_city_")
        val country = intent.getStringExtra("order_country")
        val orderCity = "$city$country"
        tv_address.text = orderAddress
        tv_unit_type.text = roomTypeStr
        tv_address_country.text = getString(R.string.order_address_country, orderCity)
        tv_cost.text = getString(R.string.order_price, amount)



        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white)
        toolbar.setNavigationOnClickListener(SignInListCloseListener(this))


        // A mutable box holding 50dp, shared by reference with AppBarOffsetListener.
        val maxScroll = Ref.IntRef()
        maxScroll.element = dpToPxInt(this, 50)
        //初始化
        val toolbarHeight = dpToPxInt(this, 46)
        // 10dp plus the 46dp toolbar gives 56dp. tv_address is placed that far below the parent
        // top plus the status bar, so with a 24dp status bar it sits 80dp down.
        val titleEndMargin = dpToPxInt(this, 10) + toolbarHeight
        val statusHeight = getStatusBarHeight(this)
        // The top padding keeps toolbar content below the status bar.
        toolbar.setPaddingRelative(0, statusHeight, 0, dpToPxInt(this, 22))
        toolbar.layoutParams.height =
            toolbarHeight + statusHeight + resources.getDimension(R.dimen.top_rv_margin).toInt()
        app_bar.addOnOffsetChangedListener(AppBarOffsetListener(maxScroll, this))

        val set = ConstraintSet()
        set.clone(csl_top)
        // The old top constraint must be cleared before the new parent-top connection is made.
        set.clear(R.id.tv_address, ConstraintSet.TOP)
        set.connect(
            R.id.tv_address,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            titleEndMargin + statusHeight
        )
        set.applyTo(csl_top)

        // Sets the library-wide default footer, and the next lines also set this module's own
        // footer.
        LoadMoreModuleConfig.defLoadMoreView = LoadMoreFooterView()
        val loadMoreModule = adapter.loadMoreModule

        //load more

        //加载更多的view
        loadMoreModule.loadMoreView = LoadMoreFooterView()
        //是否自动加载
        loadMoreModule.isEnableLoadMore = true

        loadMoreModule.setOnLoadMoreListener(SignInListLoadMoreListener(this))

        adapter.setEmptyView(R.layout.empty_view)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(event: CommentEvent) {  //当 当前界面接收到 CommentEvent这个事件的时候会执行这里的代码
        //在这里也可以更新UI代码 等  也可以直接获取事件中的参数信息
        if(event.position < items.size){
            // event.position indexes items, but the adapter counts header views first, so with one
            // header, position 2 refreshes adapter row 3. Positions outside items are ignored.
            items[event.position].commentNum += 1
            adapter.notifyItemChanged(adapter.headerLayoutCount + event.position)
        }
    }

    fun loadSignInList() {
        loading = true
        val param = RequestParam()
        param.put("order_id", orderId)
        param.put("page", page)
        ApiClient.getOrderApi()
            .getSignInList(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object :
                NetworkSubscriber<HttpResponse<BaseListModel<SignInListModel>>>(this) {
                override fun onResult(t: HttpResponse<BaseListModel<SignInListModel>>?) {
                    Logger.log("selectCity>>>$t")
                    dismissProgressDialog()
                    if (isSuccess(t)) {

                        // New rows are appended and never cleared, so each page adds to those
                        // already shown.
                        t?.data?.let { model ->
                            model.list?.let {
                                items.addAll(it)
                                adapter.notifyDataSetChanged()
                            }
                        }


                        //set load more event
                        t?.data?.let { model->
                            if (model.currPage < model.maxPage) {
                                adapter.loadMoreModule.loadMoreComplete()
                            } else {
                                adapter.loadMoreModule.loadMoreEnd(true)
                            }
                        }



                    } else {
                        if (t?.msg != null) {
                            CustomToast.showText(this@SignInListActivity, t.msg!!)
                        }
                        // The footer offers a retry, which asks for the failed page again.
                        page--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }

                // loading is cleared only when the stream completes.
                override fun onComplete() {
                    super.onComplete()
                    loading = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.log("selectCity>>>$e")
                    CustomToast.showText(this@SignInListActivity, "请求失败，请稍后重试")
                    dismissProgressDialog()
                    // Steps the page back, as the failure path does, so a retry asks for the same
                    // page again.
                    page--
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }
}
