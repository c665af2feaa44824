/*
 * Forwards a click to onDebouncedClick only if over 600 ms passed since the last accepted one;
 * rejected clicks leave the timer unchanged.
 */
package app.listener

import android.view.View

/** 
 *  功能描述:防止重复点击的点击监听
 */
abstract class DebouncedClickListener : View.OnClickListener {
    var lastClickTime = 0L
    
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // 大于 600毫秒后可触发点击事件
        if (currentTimeMillis - lastClickTime > 600) {
            lastClickTime = currentTimeMillis
            onDebouncedClick(v)
        }
    }
    
    abstract fun onDebouncedClick(view: View?)
}
