/*
 * Base fragment that wraps the subclass layout in a MultiStateView and shows or hides a loading
 * dialog through queued handler messages. The handler is built with this fragment as its
 * HandlerCallback, and handleMessage acts on the two loading message codes. onAttach stores the
 * context and host before any other lifecycle step uses them. onCreateView sets rootView first,
 * then onViewCreated replaces it with the view actually returned. The hidden flag is saved in
 * onSaveInstanceState and re-applied in onCreate. EventBus registration, when useEventBus() allows
 * it, runs from onCreate until onDestroy.
 */
package com.sydenex.view.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.R;
import com.sydenex.view.dialog.LoadingDialogFragment;
import com.sydenex.view.widget.MultiStateView;

import app.handler.HandlerCallback;
import app.handler.WeakHandler;
import app.listener.BackPressListener;
import app.log.Logger;
import app.core.ui.base.ActivityCallback;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements BackPressListener, HandlerCallback {

    /**
     * 显示加载进度
     */
    protected static final int MSG_SHOW_LOADING = 0x1011;
    /**
     * 关闭加载进度
     */
    protected static final int MSG_HIDE_LOADING = 0x1012;

    /**
     * Created in onCreateView around the inflated layout; stays null when getLayoutId() returns 0.
     */
    public MultiStateView multiStateView;
    /**
     * Set only when the host context implements ActivityCallback, otherwise left null.
     */
    public ActivityCallback activityCallback;

    /**
     * Fragment 宿主 Activity
     */
    public FragmentActivity mActivity;
    /**
     * Assigned in onAttach, so it is null before attach; openActivity builds its Intent from it.
     */
    public Context mContext;
    /**
     * findView searches this view before falling back to getView().
     */
    public View rootView;

    /**
     * Created on the first show message and reused by every later show and hide.
     */
    public LoadingDialogFragment loadingDialog;

    /**
     * 处理加载进度消息的 Handler
     */
    public final WeakHandler handler = new WeakHandler(this);

    /**
     * Showing is deferred to handleMessage through a queued message; any show or hide still
     * pending is discarded in onDestroy.
     */
    public final void showLoading() {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public final void dismissLoading() {
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    /**
     * 在 rootview 中根据组件 id 找到组件
     */
    public final <VIEW extends View> VIEW findView(@IdRes final int viewId) {
        // -1 is treated as "no id" and returns null without searching.
        if (viewId == -1) {
            return null;
        }
        // Before the view exists, both sources are null and the result is null.
        final View v = rootView != null ? rootView : this.getView();
        return v != null ? (VIEW) v.findViewById(viewId) : null;
    }

    /**
     * 获取 Fragment 参数。如果没有，则新建一个并返回。
     */
    @NonNull
    public final Bundle getArgumentsSafe() {
        final Bundle bundle = getArguments();
        // A fresh Bundle is not stored through setArguments, so values written to it are not kept
        // on the fragment.
        return bundle == null ? (new Bundle()) : bundle;
    }

    @Override
    public void setArguments(@Nullable final Bundle args) {
        // super.setArguments throws IllegalStateException once the fragment is added and its state
        // is saved; the error is printed and the old arguments stay.
        try {
            super.setArguments(args);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The default returns false; subclasses return true when they handle the back press
        // themselves.
        return false;
    }

    /**
     * 是否使用事件总线
     *
     * @return 默认为 false
     */
    public boolean useEventBus() {
        // Read in both onCreate and onDestroy, so it must return the same value both times or
        // register and unregister will not pair up.
        return false;
    }

    /**
     * 获取布局 id。上层需实现这个方法，用于自动在 onCreateView() 调用 inflate() 设置布局。
     */
    @LayoutRes
    public abstract int getLayoutId();

    @LayoutRes
    public int getEmptyLayoutId() {
        return R.layout.empty_defaul_layout;
    }

    /**
     * 直接打开指定的 Activity
     */
    public final void openActivity(@NonNull final Class<? extends Activity>
            activityClass) {
        startActivity(new Intent(mContext, activityClass));
    }

    @CallSuper
    @Override
    public boolean handleMessage(final Message msg) {
        // Unknown message codes fall through, and the method returns true for every message.
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                // The first show builds a non-cancelable dialog; later shows reuse the same
                // instance.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogFragment();
                    loadingDialog.setDialogCancelable(false);
                }
                if (loadingDialog != null) {
                    loadingDialog.show(getChildFragmentManager(), "loading_dialog");
                    // Run now, so a second show sees the dialog added and does not add it again.
                    getChildFragmentManager().executePendingTransactions();
                }
                break;
            case MSG_HIDE_LOADING:
                if (loadingDialog != null) {
                    // dismissAllowingStateLoss lets a hide succeed after state is saved, where
                    // dismiss() would throw.
                    loadingDialog.dismissAllowingStateLoss();
                    // Run now too, so a show right after this hide is not skipped as still added.
                    if (loadingDialog.isAdded()) {
                        getChildFragmentManager().executePendingTransactions();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Throws ClassCastException if the host context is not a FragmentActivity.
        this.mActivity = (FragmentActivity) context;
        if (context instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) context;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时恢复保存前的显示/隐藏状态
        if (savedInstanceState != null) {
            // The key is written in onSaveInstanceState; when it is absent the default is false,
            // and the fragment is shown.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commitAllowingStateLoss avoids the exception a plain commit throws after state has
            // been saved.
            ft.commitAllowingStateLoss();
        }
        if (useEventBus()) {
            try {
                // EventBus throws when the class has no @Subscribe methods; that error is printed
                // and the fragment keeps running.
                EventBus.getDefault().register(this);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 默认创建 MultiStateView
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With a layout id of 0, nothing is inflated and the method returns whatever
        // multiStateView already holds.
        if (layoutId != 0) {
            // Inflating with attachToRoot false uses the container only for layout params; the
            // wrapper becomes the view that the framework attaches.
            multiStateView = new MultiStateView(getActivity(),
                    inflater.inflate(layoutId, container, false));
            multiStateView.setNoNetworkViewResId(R.layout.error_no_network_center_layout);
            multiStateView.setEmptyViewResId(getEmptyLayoutId());
        }
        rootView = multiStateView;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null token removes every pending message, so a queued show cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (useEventBus()) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger.log("Lock:" + this.getClass().getSimpleName() + ">>>>>onPause>>>>>>>");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("Lock:" + this.getClass().getSimpleName() + ">>>>>onResume>>>>>>>");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass may return a different root from onCreateView, so this tracks the view the
        // framework actually received.
        rootView = view;
    }
}
