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
		if (callback != null && callback !is HandlerCallback && callback.handleMessage(msg)) {
			return
        }
        // A HandlerCallback is called here, once: asking it above as well would hand it the same
        // message twice, since its handleMessage is the Handler.Callback one.
		if (callback is HandlerCallback) {
			callback.handleMessage(msg)
		}
	}
}
