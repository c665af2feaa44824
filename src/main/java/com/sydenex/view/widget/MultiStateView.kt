/*
 * Frame that holds one content view and up to four optional state views, and makes only the one
 * matching viewState visible. Each setXxxViewResId call inflates a hidden state layout in place of
 * any earlier one, then applyState recomputes visibility for all five. Assigning viewState
 * triggers the same recomputation.
 */
package com.sydenex.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 多状态布局：0 内容，1 错误，2 空数据，3 加载中，4 无网络。
 * 包住传入的内容 View；在 XML 中使用时，第一个子 View 是内容。
 */
class MultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var contentView: View? = null
    var errorView: View? = null
    var emptyView: View? = null
    var loadingView: View? = null
    var noNetworkView: View? = null
    /**
     * Values outside 0 to 4 hide every view. A state whose view was never set, for example 3 with
     * no loading layout, shows nothing at all, because content is hidden too.
     */
    var viewState = 0
        set(value) {
            field = value
            applyState()
        }

    constructor(context: Context, content: View) : this(context) {
        // The wrapper takes over the content's own layout params so it can stand in the content's
        // place, while the content gets new MATCH_PARENT params inside the wrapper.
        content.layoutParams?.let { layoutParams = it }
        contentView = content
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only when no content came through the constructor; state views are added later by
        // the setters, so child 0 is still the XML content here.
        if (contentView == null && childCount > 0) {
            contentView = getChildAt(0)
        }
    }

    private fun inflateState(@LayoutRes resId: Int, old: View?): View {
        old?.let { removeView(it) }
        // Inflating with this as parent gives the view FrameLayout params from its XML, while
        // attachToRoot false leaves the adding to the lines below.
        val view = LayoutInflater.from(context).inflate(resId, this, false)
        // Starts hidden, and the caller's applyState shows it if it matches the current state.
        view.visibility = View.GONE
        addView(view)
        return view
    }

    fun setErrorViewResId(@LayoutRes resId: Int) {
        errorView = inflateState(resId, errorView)
        applyState()
    }

    fun setEmptyViewResId(@LayoutRes resId: Int) {
        emptyView = inflateState(resId, emptyView)
        applyState()
    }

    fun setLoadingViewResId(@LayoutRes resId: Int) {
        loadingView = inflateState(resId, loadingView)
        applyState()
    }

    fun setNoNetworkViewResId(@LayoutRes resId: Int) {
        noNetworkView = inflateState(resId, noNetworkView)
        applyState()
    }

    private fun applyState() {
        contentView?.visibility = if (viewState == VIEW_STATE_CONTENT) View.VISIBLE else View.GONE
        errorView?.visibility = if (viewState == VIEW_STATE_ERROR) View.VISIBLE else View.GONE
        emptyView?.visibility = if (viewState == VIEW_STATE_EMPTY) View.VISIBLE else View.GONE
        loadingView?.visibility = if (viewState == VIEW_STATE_LOADING) View.VISIBLE else View.GONE
        noNetworkView?.visibility = if (viewState == VIEW_STATE_NO_NETWORK) View.VISIBLE else View.GONE
    }

    companion object {
        const val VIEW_STATE_CONTENT = 0
        const val VIEW_STATE_ERROR = 1
        const val VIEW_STATE_EMPTY = 2
        const val VIEW_STATE_LOADING = 3
        const val VIEW_STATE_NO_NETWORK = 4
    }
}
