/*
 * Marker Handler.Callback that WeakHandler invokes once per message, result ignored.
 */
package app.handler

import android.os.Handler
import android.os.Message

/**
 * 功能描述：自定义Handler弱引用的回调接口
 */
interface HandlerCallback : Handler.Callback {

	override fun handleMessage(msg: Message): Boolean
}
