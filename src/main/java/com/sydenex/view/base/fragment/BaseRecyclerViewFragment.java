/*
 * Paged list fragment that builds on BaseFragment with a RecyclerView, pull-to-refresh, load-more
 * and content, empty, error, no-network and loading states. onCreate creates the adapter once.
 * onViewCreated finds the views, wires load-more, decoration, layout manager and refresh, and then
 * calls loadData(LOAD_FIRST). loadData holds off repeat requests with the loading flag, checks the
 * network, records loadType and calls the subclass's requestData(). The subclass reports results
 * through setPageData, refreshData or finishLoad, and each of these ends in updateLoadState, which
 * clears loading, sets dataLoaded and picks the visible state. onHiddenChanged and
 * setUserVisibleHint start the first load when a view exists and no data has loaded yet.
 */
package com.sydenex.view.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.sydenex.R;
import com.sydenex.view.widget.MultiStateView;
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager;

import app.network.NetworkChecker;
import app.core.ui.base.listener.LoadMoreListener;
import app.core.ui.base.listener.RetryClickListener;
import app.ui.quantity.LoadMoreFooterView;

import java.util.List;
import java.util.Objects;

/**
 * RecyclerView Fragment 基类，支持下拉刷新。
 */
public abstract class BaseRecyclerViewFragment<ADAPTER extends RecyclerView.Adapter>
        extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 下拉刷新
     */
    public static final int LOAD_REFRESH = 17;
    /**
     * 首次进入或重新可见时加载
     */
    public static final int LOAD_FIRST = 19;
    /**
     * 加载更多
     */
    public static final int LOAD_MORE = 20;

    /**
     * 当前加载方式
     */
    public int loadType = LOAD_REFRESH;
    /**
     * 当前 Adapter
     */
    public ADAPTER adapter;
    /**
     * 当前 RecyclerView
     */
    public RecyclerView recyclerView;
    /**
     * 当前布局管理器
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * 当前页码
     */
    public int pageIndex = 1;
    /**
     * 是否正在加载
     */
    public boolean loading = false;
    /**
     * 列表数据是否已加载
     */
    public boolean dataLoaded = false;
    /**
     * 列表数据是否为空状态
     */
    public boolean emptyState = false;
    /**
     * 支持下拉刷新
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 布局切换
     */
    public MultiStateView listStateView;

    /**
     * The layout must contain the view returned by getRecyclerViewId(), because onViewCreated uses
     * recyclerView without a null check.
     */
    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view_fragment;
    }

    /**
     * 子类可覆写该方法绑定自定义布局
     */
    @Override
    @LayoutRes
    public int getEmptyLayoutId() {
        return R.layout.empty_defaul_layout;
    }

    /**
     * 子类可覆写该方法返回不同的 RecyclerViewId
     */
    public int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * 子类可覆写该方法返回不同的 SwipeRefreshId
     */
    public int getSwipeRefreshId() {
        return R.id.swipe_refresh_layout;
    }

    /**
     * Consulted only when the layout has no multi_state_view child; false leaves listStateView
     * null, and every state switch skips a null listStateView.
     */
    public boolean useMultiStateView() {
        return true;
    }

    /**
     * 子类设置装饰器
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        // The decoration is added only if that same instance is not already on the RecyclerView,
        // so returning a new instance on each call adds another one each time the view is
        // recreated.
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so that the first visible view of this instance triggers a load.
        dataLoaded = false;
        // The adapter is created once per fragment creation and outlives view recreation, because
        // rootView is reused.
        adapter = createAdapter();
        Objects.requireNonNull(adapter, "RecyclerView adapter can't be null.");
    }


    /**
     * 子类实现该方法，并在其中创建 RecyclerView.Adapter
     */
    @NonNull
    public abstract ADAPTER createAdapter();

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Reusing the earlier root requires detaching it, since a View with a parent cannot be
        // added to another one.
        View v = rootView;
        if (v != null) {
            ViewGroup vg = (ViewGroup) v.getParent();
            if (vg != null) {
                vg.removeView(v);
            }
        } else {
            final int layoutId = getLayoutId();
            if (layoutId != 0) {
                v = inflater.inflate(layoutId, container, false);
            }
        }
        if (v != null) {
            // findViewById also matches the root itself, so the instanceof branch covers a
            // MultiStateView root that has a different id.
            listStateView = v.findViewById(R.id.multi_state_view);
            if (listStateView == null && useMultiStateView()) {
                if (v instanceof MultiStateView) {
                    listStateView = ((MultiStateView) v);
                } else {
                    // The wrapper becomes the root, so onViewCreated receives the wrapper, not the
                    // inflated layout.
                    final MultiStateView multiStateView = new MultiStateView(mContext, v);
                    v = multiStateView;
                    listStateView = multiStateView;
                }
            }
        }
        rootView = v;
        return v;
    }

    /**
     * 检查加载状态与网络后，调用 {@link #requestData()} 请求数据
     */
    public void loadData(final int loadType) {
        // While a request is in flight, further calls only hide the refresh spinner; for example,
        // a pull-to-refresh during the first load is dropped.
        if (loading) {
            stopRefreshing();
            return;
        }
        // When offline, no request is made, loadType keeps its previous value and the no-network
        // view is shown.
        final boolean available = NetworkChecker.checkConnected(mContext, true);
        if (!available) {
            stopRefreshing();
            if (listStateView != null) {
                listStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
            }
            return;
        }
        this.loadType = loadType;
        // If requestData() returns false, loading stays false, so later calls are not blocked.
        loading = requestData();
        // The loading view is used only for first loads; refresh and load-more keep the current
        // content visible.
        if (loading && loadType == LOAD_FIRST) {
            if (listStateView != null) {
                listStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换出视图后进入视图，需要判断数据是否已加载
        final View v = rootView != null ? rootView : this.getView();
        // A load starts only if a view exists, nothing has loaded yet, and the fragment is
        // becoming visible.
        if (v != null && !dataLoaded && !hidden) {
            loadData(LOAD_FIRST);
        }
    }

    @Override
    public final void onRefresh() {
        // The spinner is set here as well, so calling onRefresh from code also shows it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // 下拉请求会立刻调用加载数据接口
        pageIndex = 1;
        loadData(LOAD_REFRESH);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findView searches rootView, which super.onViewCreated has just set to this view; missing
        // ids give null.
        swipeRefreshLayout = findView(getSwipeRefreshId());
        recyclerView = findView(getRecyclerViewId());

        // 初始化布局
        if (listStateView != null) {
            listStateView.setEmptyViewResId(getEmptyLayoutId());
            listStateView.setErrorViewResId(R.layout.error_no_network_center_layout);
            listStateView.setNoNetworkViewResId(R.layout.error_no_network_center_layout);
            listStateView.setLoadingViewResId(R.layout.progress_loading_view);
            // Both the error view and the no-network view come from the same layout, and each
            // retry button gets its own RetryClickListener.
            final View errorView = listStateView.getErrorView();
            if (errorView != null) {
                View btnRetry = errorView.findViewById(R.id.btn_retry);
                if (btnRetry != null) {
                    btnRetry.setOnClickListener(new RetryClickListener(this));
                }
            }
            final View errorNetView = listStateView.getNoNetworkView();
            if (errorNetView != null) {
                View btnRetry = errorNetView.findViewById(R.id.btn_retry);
                if (btnRetry != null) {
                    btnRetry.setOnClickListener(new RetryClickListener(this));

                }
            }
        }

        // 初始化 Adapter
        LoadMoreModuleConfig.setDefLoadMoreView(new LoadMoreFooterView());
        // Load-more is wired only for a BaseQuickAdapter that also implements LoadMoreModule, the
        // same check updateLoadState uses.
        if (adapter instanceof LoadMoreModule && adapter instanceof BaseQuickAdapter) {
            final BaseQuickAdapter loadMoreAdapter =
                    (BaseQuickAdapter) adapter;
            final BaseLoadMoreModule loadMoreModule = loadMoreAdapter.getLoadMoreModule();
            loadMoreModule.setLoadMoreView(new LoadMoreFooterView());
            loadMoreModule.setEnableLoadMore(true);
            loadMoreModule.setOnLoadMoreListener(new LoadMoreListener(this));
        }

        // 初始化 decoration
        final RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (null != decoration) {
            if (recyclerView != null) {
                final int count = recyclerView.getItemDecorationCount();
                boolean hasDecoration = false;
                // Matching by identity keeps a reused RecyclerView from getting the same
                // decoration twice when the view is recreated.
                for (int i = 0; i < count; i++) {
                    final RecyclerView.ItemDecoration currentDecoration = recyclerView
                            .getItemDecorationAt(i);
                    if (currentDecoration == decoration) {
                        hasDecoration = true;
                        break;
                    }
                }
                if (!hasDecoration) {
                    recyclerView.addItemDecoration(decoration);
                }
            }

        }

        // 初始化 LayoutManager
        final CustomLinearLayoutManager lm = new CustomLinearLayoutManager(mContext);
        layoutManager = lm;
        // A new layout manager replaces any earlier one each time the view is created.
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setEnabled(true);
        }
        // 初始进入界面主动加载数据
        loadData(LOAD_FIRST);

    }

    /**
     * 设置页面数据并更新加载状态
     */
    public void setPageData(final List<?> data, final boolean complete,
                            final boolean dataEmpty) {
        // If recyclerView is null, neither the data nor the load state is updated.
        final RecyclerView rv = recyclerView;
        if (rv != null) {
            rv.stopScroll();
            if (adapter instanceof BaseQuickAdapter) {
                final BaseQuickAdapter aptr = (BaseQuickAdapter) adapter;
                // Null or empty data leaves the old items in place; for example, a refresh that
                // returns nothing keeps the old rows, and updateLoadState then shows content
                // because size > 0.
                if (data != null && data.size() > 0) {
                    // LOAD_FIRST and LOAD_REFRESH replace the list; only LOAD_MORE appends to it.
                    if (loadType != LOAD_MORE) {
                        aptr.setNewInstance((List)data);
                    } else {
                        aptr.addData((List)data);
                    }
                }
            }
            // isError is passed as false, so with no items the empty view is shown, not the error
            // view.
            updateLoadState(false, complete, dataEmpty);
        }

    }

    public void refreshData(List<?> data, boolean complete, int lastPosition) {
        // The old data is cleared in place, and removal is announced starting after the header
        // rows, before setPageData applies the new list.
        if (complete && (this.adapter instanceof BaseQuickAdapter)) {
            BaseQuickAdapter baseAdapter = (BaseQuickAdapter) this.adapter;
            List oldData = baseAdapter.getData();
            int oldSize = oldData.size();
            oldData.clear();
            this.adapter.notifyItemRangeRemoved(baseAdapter.getHeaderLayoutCount(), oldSize);
        }
        // More pages remain while pageIndex < lastPosition: with pageIndex 2 and lastPosition 5,
        // load-more completes normally; at 5 it ends. pageIndex is set only at field init and in
        // onRefresh, so a subclass must advance it.
        setPageData(data, this.pageIndex < lastPosition, true);
    }

    /**
     * 当前为下拉刷新，调用该方法停止刷新
     *
     * @see #onRefresh
     */
    public void stopRefreshing() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void finishLoad(final boolean complete) {
        // complete is passed as isError: finishLoad(true) with no items shows the error view, and
        // load-more is always ended with loadMoreEnd(true).
        updateLoadState(complete, false, true);
    }

    public void updateLoadState(final boolean isError, final boolean complete,
                                final boolean dataEmpty) {
        // For a BaseQuickAdapter, size counts only data items and ignores headers and footers;
        // other adapters use getItemCount().
        int size = 0;
        if (adapter instanceof BaseQuickAdapter) {
            final List data = ((BaseQuickAdapter) adapter).getData();
            if (data != null) {
                size = data.size();
            }
        } else if (adapter != null) {
            size = adapter.getItemCount();
        }

        // 更改布局状态
        if (size > 0) {
            if (listStateView != null) {
                listStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        } else {
            if (isError) {
                if (listStateView != null) {
                    listStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            } else {
                if (listStateView != null) {
                    listStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        }

        // 加载完成
        if (this.adapter instanceof LoadMoreModule && this.adapter instanceof BaseQuickAdapter) {
            final BaseQuickAdapter baseQuickAdapter
                    = (BaseQuickAdapter) adapter;
            // complete keeps load-more open; otherwise loadMoreEnd receives dataEmpty as the
            // library's gone flag, which hides the footer when it is true.
            if (complete) {
                baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                baseQuickAdapter.getLoadMoreModule()
                        .loadMoreEnd(dataEmpty);
            }
        }
        // loading is cleared on every outcome, which unblocks loadData; emptyState records
        // isError, not whether the list is empty.
        dataLoaded = true;
        loading = false;
        emptyState = isError;
        stopRefreshing();
    }

    /**
     * 可见时若数据未加载则加载数据
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is created, this value is null, and onViewCreated performs the first
        // load instead.
        final View rv = rootView != null ? rootView : this.getView();
        // 处理 ViewPager 模式
        if (rv != null && !dataLoaded && isVisibleToUser) {
            loadData(LOAD_FIRST);
        }
    }

    /**
     * 子类实现该方法请求数据，返回是否已开始加载
     */
    public abstract boolean requestData();

}
