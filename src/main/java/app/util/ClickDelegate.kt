/*
 * Wraps a listener so only debounced clicks reach it; a null listener drops them.
 */
package app.util

import android.view.View
import app.listener.DebouncedClickListener

/**
 *  功能描述:传递防重点击监听
 */
class ClickDelegate(val listener: View.OnClickListener?) : DebouncedClickListener() {
    
    override fun onDebouncedClick(view: View?) {
        listener?.onClick(view)
    }
}
