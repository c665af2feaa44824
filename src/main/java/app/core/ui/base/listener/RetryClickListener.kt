/*
 * Puts the page back to 1 before loading, so a retry with LOAD_FIRST fetches the list again from
 * its start.
 */
package app.core.ui.base.listener

import android.view.View
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment

/**
 * 出错或无网络时点击重试，从第一页重新加载
 */
class RetryClickListener(private val fragment: BaseRecyclerViewFragment<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.pageIndex = 1
        fragment.loadData(BaseRecyclerViewFragment.LOAD_FIRST)
    }
}
