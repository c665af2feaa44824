/*
 * Sets RecyclerView item offsets so that items stand apart by a fixed pixel gap. RecyclerView
 * calls getItemOffsets for each child while it lays out the list.
 */
package app.core.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项之间的间距：每项下方留 [space] 像素，[includeTop] 为 true 时第一项上方也留。
 */
class SpaceItemDecoration @JvmOverloads constructor(private val space: Int, private val includeTop: Boolean = false)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        // A child with no adapter position yet reports -1 here, so it never gets the top gap.
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
    }
}
