/*
 * Paged list screen: onCreate wires the list, adapter and refresh view, then loads page 1.
 * loadPage records the page and calls requestData. The subclass must answer with setListResult or
 * setErrorResult, which clear the loading flag and the refresh spinner. Pull to refresh asks for
 * page 1, and load-more asks for currPage + 1.
 */
package com.sydenex.view.base.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.quantity.LoadMoreFooterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.sydenex.R
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager

/**
 * 带下拉刷新与加载更多的列表 Activity。
 */
abstract class BaseRecyclerViewActivity : ToolbarActivity() {

    lateinit var recyclerView: RecyclerView
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var adapter: RecyclerView.Adapter<*>? = null

    /**
     * 当前页码，从 1 开始
     */
    var currPage = 1
    var pageSize = 20
    /**
     * Set from requestData's return value and cleared by setErrorResult; while it is true,
     * loadPage ignores new page requests.
     */
    var loading = false

    override fun getLayoutId(): Int = R.layout.base_recycler_view_fragment

    abstract fun createAdapter(): RecyclerView.Adapter<*>?

    open fun createLayoutManager(): RecyclerView.LayoutManager? = CustomLinearLayoutManager(this)

    open fun isRefreshEnabled(): Boolean = true

    /**
     * 请求数据，返回是否已开始请求
     */
    abstract fun requestData(): Boolean

    open fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must hold R.id.recycler_view, while the refresh layout is optional.
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        adapter = createAdapter()
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = adapter
        val quickAdapter = adapter
        if (quickAdapter is BaseQuickAdapter<*, *>) {
            quickAdapter.setOnItemClickListener { a, v, p -> onItemClick(a as BaseQuickAdapter<Any, *>, v, p) }
            // Load-more is wired only for BRVAH adapters that carry LoadMoreModule; other quick
            // adapters get just the item click.
            if (quickAdapter is LoadMoreModule) {
                quickAdapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
                quickAdapter.loadMoreModule.setOnLoadMoreListener { loadPage(currPage + 1) }
            }
        }
        swipeRefreshLayout?.isEnabled = isRefreshEnabled()
        swipeRefreshLayout?.setOnRefreshListener { loadPage(1) }
        loadPage(1)
    }

    fun loadPage(page: Int) {
        // A request in flight wins: a refresh gesture is only stopped, so that its spinner does
        // not hang.
        if (loading) {
            swipeRefreshLayout?.isRefreshing = false
            return
        }
        currPage = page
        // Returning false from requestData leaves loading off, so the next request is not blocked.
        loading = requestData()
    }

    /**
     * 第一页替换列表，之后的页追加
     */
    @Suppress("UNCHECKED_CAST")
    fun setListResult(list: List<*>?, hasMore: Boolean, dataEmpty: Boolean) {
        val quickAdapter = adapter
        // A null or empty page leaves the adapter's items as they are; only the load-more state
        // and the flags change.
        if (quickAdapter is BaseQuickAdapter<*, *> && !list.isNullOrEmpty()) {
            if (currPage == 1) {
                (quickAdapter as BaseQuickAdapter<Any, *>).setNewInstance(list.toMutableList() as MutableList<Any>)
            } else {
                (quickAdapter as BaseQuickAdapter<Any, *>).addData(list as Collection<Any>)
            }
        }
        // hasMore becomes complete: true calls loadMoreComplete, and false calls loadMoreEnd with
        // dataEmpty.
        setErrorResult(false, hasMore, dataEmpty)
    }

    fun setErrorResult(isError: Boolean, complete: Boolean, dataEmpty: Boolean) {
        val quickAdapter = adapter
        if (quickAdapter is BaseQuickAdapter<*, *> && quickAdapter is LoadMoreModule) {
            if (isError) {
                quickAdapter.loadMoreModule.loadMoreFail()
            } else if (complete) {
                quickAdapter.loadMoreModule.loadMoreComplete()
            } else {
                quickAdapter.loadMoreModule.loadMoreEnd(dataEmpty)
            }
        }
        loading = false
        swipeRefreshLayout?.isRefreshing = false
    }
}
