package app.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 功能描述：以弱引用持有回调的主线程 Handler
 */
class WeakHandler(callback: Handler.Callback) : Handler(Looper.getMainLooper()) {
    
	/**
	 * Held weakly so pending messages do not keep the callback's owner alive.
	 */
	private val callbackRef: WeakReference<Handler.Callback> = WeakReference(callback)
    
    override fun dispatchMessage(msg: Message) {
        super.dispatchMessage(msg)
    }
    
	override fun handleMessage(msg: Message) {
		// Null once the callback has been collected; the message is then dropped.
		val callback = callbackRef.get()
		if (callback != null && callback.handleMessage(msg)) {
			return
        }
        // 回调未处理时，若回调实现了 HandlerCallback 接口，则再次调用消息回调
		if (callback is HandlerCallback) {
			callback.handleMessage(msg)
		}
	}
}
