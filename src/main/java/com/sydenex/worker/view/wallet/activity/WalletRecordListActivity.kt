/*
 * Paged list of wallet records built on BaseRecyclerViewActivity. The base class calls
 * requestData, which posts currPage and passes the returned items, plus whether a later page
 * exists, to setListResult. A reply for page 1 is treated as a refresh and clears the adapter's
 * items first. Tapping a row opens WalletRecordDetailActivity with that record's id.
 */
package com.sydenex.worker.view.wallet.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.BaseRecyclerViewActivity
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.base.BaseListModel
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.adapter.WalletRecordListAdapter
import com.sydenex.worker.view.wallet.model.WalletRecordListModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Wallet records
 */
class WalletRecordListActivity : BaseRecyclerViewActivity() {

    override fun createAdapter(): RecyclerView.Adapter<*>? =
        WalletRecordListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager? =
        CustomLinearLayoutManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_wallet_record_list))
        // The list gets a fixed light grey background.
        recyclerView.setBackgroundColor(Color.parseColor("#F7F7F7"))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // The item is read through this.adapter cast to WalletRecordListAdapter, not through the
        // adapter argument. The null check skips positions that have no item.
        val model = (this.adapter as WalletRecordListAdapter).getItem(position = position)
        if (model != null) {
            val bundle = Bundle()
            // "record_id" is the key WalletRecordDetailActivity reads from its extras.
            bundle.putString("record_id", model.id)
            navigateTo(WalletRecordDetailActivity::class.java, bundle)
        }
    }

    override fun requestData(): Boolean {
        val param = RequestParam()
        param.put("page", currPage)
        ApiClient.getWalletApi().getRecordList(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object :
                NetworkSubscriber<HttpResponse<BaseListModel<WalletRecordListModel>>>() {
                override fun onResult(result: HttpResponse<BaseListModel<WalletRecordListModel>>) {
                    val data = result.data
                    val list = data?.list
                    // Page 1 means either the first load or a pull-to-refresh, because refresh is
                    // enabled below.
                    val isRefresh = currPage == 1
                    // When data is null, maxPage falls back to 1, so no further page is reported.
                    val maxPage = data?.maxPage ?: 1
                    if (isRefresh) {
                        // Remove the items already shown before the first page is set again
                        val currentAdapter = adapter
                        // Clearing happens only when the adapter is a BaseQuickAdapter. With any
                        // other adapter, old items stay.
                        if (currentAdapter is BaseQuickAdapter<*, *>) {
                            val items = currentAdapter.data
                            val size = items.size
                            items.clear()
                            // Removal starts after the header count so header rows are untouched.
                            // For example, with 1 header and 10 items, positions 1 to 10 are
                            // removed.
                            currentAdapter.notifyItemRangeRemoved(currentAdapter.headerLayoutCount, size)
                        }
                    }
                    // More pages exist while currPage < maxPage: page 2 of 3 gives true, and page
                    // 3 of 3 gives false.
                    setListResult(
                        list,
                        currPage < maxPage, true
                    )
                }

                override fun onError(e: Throwable) {
                    // The NetworkSubscriber error handling runs first, then the base class is told
                    // the request failed.
                    super.onError(e)
                    setErrorResult(true, false, true)

                }
            })
        // Returns true as soon as the request is started; the result arrives later through the
        // subscriber.
        return true
    }

    override fun isRefreshEnabled() = true


}
