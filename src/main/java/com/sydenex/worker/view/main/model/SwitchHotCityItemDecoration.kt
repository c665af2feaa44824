/*
 * Adds top and bottom spacing to each row of a RecyclerView that uses a LinearLayoutManager,
 * taking the sizes from mRect. Inner gaps are halved so neighbouring rows share them, while the
 * first row gets no top gap and the last row gets the full bottom gap. Other layout managers keep
 * the default offsets.
 */
package com.sydenex.worker.view.main.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SwitchHotCityItemDecoration : RecyclerView.ItemDecoration() {
    private var mRect = Rect()
    private var isFullParent = false


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is LinearLayoutManager) {
            val index: Int = parent.getChildViewHolder(view).getAdapterPosition()
            var itemCount = parent.adapter?.itemCount ?: 0
            // For example, with mRect.top of 20, every row but the first gets 10 on top.
            val top = if (index != 0) mRect.top shr 1 else 0
            // The pre-decrement turns the count into the last adapter position. With 5 items it
            // becomes 4, so only index 4 fails the test and gets the full bottom gap.
            val bottom = if (--itemCount > index) mRect.bottom shr 1 else mRect.bottom
            // Rect.set through Kotlin's index operator: left 0, top, right 0, bottom.
            outRect[0, top, 0] = bottom
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

}
