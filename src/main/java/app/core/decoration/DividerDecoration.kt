/*
 * A RecyclerView decoration that reserves height pixels below each item and fills that gap with an
 * #EEEEEE line across the list's padded width.
 */
package app.core.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项下方画一条 [height] 像素高的分隔线
 */
class DividerDecoration(private val height: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            // With height 2 and a child bottom of 100, the line fills y 100 to 102. child.bottom
            // ignores translation, so while items animate, the lines stay at their layout
            // positions.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
