/*
 * Text view that cycles through a list of strings, showing the next one every 3 seconds through a
 * Runnable that reposts itself on the view's queue. setTipList restarts the cycle from the first
 * entry, and detaching from the window stops it.
 */
package com.sydenex.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 轮播文字：每 3 秒显示列表中的下一条
 */
class LooperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnTextClickListener

    var textClickListener: OnTextClickListener? = null

    private var tipList: List<String> = emptyList()
    private var index = 0

    private val looper = object : Runnable {
        override fun run() {
            // An empty list changes no text and posts nothing, so the loop ends and the current
            // text stays.
            if (tipList.isNotEmpty()) {
                // index is never reset while looping, and the modulo wraps it; with three tips the
                // texts go 0, 1, 2, 0, 1 and so on.
                text = tipList[index % tipList.size]
                index++
                postDelayed(this, 3000L)
            }
        }
    }

    fun setTipList(list: List<String>) {
        tipList = list
        index = 0
        // Removing the pending post first keeps a single loop running when the list is replaced,
        // and run() then shows the first entry at once.
        removeCallbacks(looper)
        looper.run()
    }

    fun setOnTextChangeListener(listener: OnTextClickListener) {
        textClickListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reattaching does not restart the loop; only another setTipList call does.
        removeCallbacks(looper)
    }
}
