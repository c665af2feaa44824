/*
 * Reactive Streams subscriber that wraps a request in a loading dialog. onSubscribe keeps the
 * subscription, requests without limit and, when a dialog is wanted, the context is a
 * FragmentActivity and the call is on the main thread, shows a LoadingDialogFragment. onNext skips
 * values after an Activity context is destroyed, runs checkResponse on HttpResponse values, then
 * passes them to onResult. onError ends through onComplete, which marks the run finished and
 * dismisses the dialog.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.log.Logger
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.dialog.LoadingDialogFragment
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * 功能描述：网络请求订阅者，主要用于显示和关闭请求对话框。
 */
abstract class NetworkSubscriber<T> : Subscriber<T>, ResultHandler<T> {
    /**
     * 当前请求句柄
     */
    var subscription: Subscription? = null
        private set
    
    /**
     * Set by onComplete and never cleared, so onSubscribe on a finished instance opens no dialog.
     */
    private var completed = false
    private var loadingDialog: LoadingDialogFragment? = null
    /** 是否正在显示对话框  */
    private var isShowingDialog = false
    
    /**
     * 上下文
     */
    var context: Context? = null
        private set
    
    /** 是否显示对话框  */
    private var isShowDialog = false
    
    /**
     * 对话框是否可取消
     */
    private var isCancelable = false
    
    /**
     * 默认没有对话框
     */
    constructor() {
        init(null, false, false)
    }
    
    /**
     * 有上下文环境的时候显示加载对话框
     * @param context 上下文
     */
    constructor(context: Context?) {
        // Asks for a non-cancelable dialog; it only appears if this context is a FragmentActivity.
        init(context, true, false)
    }
    
    /**
     * 提供上下文和是否显示对话框，对话框不可取消
     * @param context        提供上下文，对话框的context必须是 Activity
     * @param isShowDialog 是否显示对话框
     */
    constructor(context: Context, isShowDialog: Boolean) {
        // Same effect as init(context, isShowDialog, false).
        this.context = context
        this.isShowDialog = isShowDialog
        isCancelable = false
    }
    
    /**
     * 初始化工作
     * @param context        提供上下文，对话框的context必须是 Activity
     * @param isShowDialog 是否显示对话框
     * @param isCancelable   对话框是否可以取消
     */
    fun init(context: Context?, isShowDialog: Boolean, isCancelable: Boolean) {
        this.context = context
        this.isShowDialog = isShowDialog
        this.isCancelable = isCancelable
    }
    
    /** 请求具体操作完成  */
    override fun onComplete() {
        completed = true
        // 请求结束或取消时，修正 isShowingDialog 的值
        isShowingDialog = false
        Logger.log("Subscriber>>>closeDialog:$loadingDialog")
        if (loadingDialog != null) {
            Logger.log("Subscriber>>>closeDialog")
            // dismissAllowingStateLoss lets the dismiss go through even after the host has saved
            // its state.
            loadingDialog!!.dismissAllowingStateLoss()
        }
        loadingDialog = null
    }
    
    /**
     * 请求失败
     * @param throwable 异常信息
     */
    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        // 约定有错误就停止
        onComplete()
        Logger.println(Log.WARN, "onError", throwable.message + "")
    }

	/**
	 * 本次请求成功并取得结果值
	 * @param value 请求结果
	 */
    override fun onNext(value: T) {
        // 在活动已经销毁的情况下，停止任何后继的响应
        if (context is Activity) {
            // Only Activity contexts are checked; a null or other context always reaches onResult.
            val activity = context as Activity
            if (activity.isDestroyed) {
                return
            }
        }
        
        // 网络请求结果检查和服务器端异常处理
        if (value is HttpResponse<*>) {
			// Runs before onResult; if checkResponse throws, onResult is not reached for this
			// value.
			value.checkResponse()
		}

        // 各自对结果进行个性化处理
        onResult(value)
    }
    
	/**
	 * 具体对请求进行操作——事件开始
	 * @param subscription 当前请求句柄
     */
    override fun onSubscribe(subscription: Subscription) {
        this.subscription = subscription
        subscription.request(Long.MAX_VALUE) // 订阅者需要主动请求数据，否则不会有数据下发。
        // request() may emit and complete synchronously; onComplete has then already run, and
        // opening a dialog now would leave it undismissed.
        if (completed) {
            return
        }
        Logger.log("Subscriber>>>showDialog：$isShowDialog")
        if (isShowDialog && !isShowingDialog) {
            // 显示进度对话框
            
            // 上下文非法，就不显示对话框，继续接收数据即可
            var fragmentActivity: FragmentActivity? = null
            if (context is FragmentActivity) {
                fragmentActivity = context as FragmentActivity
            }
            var fragmentManager: FragmentManager? = null
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.supportFragmentManager
            }
            // Fragment transactions must run on the main thread; elsewhere the request continues
            // without a dialog.
            if (Looper.getMainLooper() == Looper.myLooper() && fragmentManager != null) {
                // 在主线程里，并且上下文合法的才显示进度对话框
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialogFragment()
                    loadingDialog!!.setDialogCancelable(isCancelable)
                }
                loadingDialog!!.listenNetwork = false
                // Set before show so a repeated onSubscribe on the same instance adds no second
                // dialog.
                isShowingDialog = true

                loadingDialog!!.show(fragmentManager, "loading_fragment")
			}
		}
	}
}
