/*
 * Moves the fragment one page forward before loading, so loadData with LOAD_MORE fetches the page
 * after the current one.
 */
package app.core.ui.base.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment

/**
 * 加载下一页
 */
class LoadMoreListener(private val fragment: BaseRecyclerViewFragment<*>) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.pageIndex++
        fragment.loadData(BaseRecyclerViewFragment.LOAD_MORE)
    }
}
