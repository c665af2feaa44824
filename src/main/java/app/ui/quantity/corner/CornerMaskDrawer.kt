/*
 * Masks a view's drawing to a rounded rectangle or a circle. draw opens a layer, paints a white
 * mask, then opens a second layer whose SRC_IN paint keeps later content only where the mask was
 * painted. Both layers stay open when draw returns and are composited only when the canvas is
 * restored. setSize must be given the view's size first, or the layer bounds are empty.
 */
package app.ui.quantity.corner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

/**
 * Helper class to draw rounded corners on any view.
 */

class CornerMaskDrawer(private val view: View?, mContext: Context)  {

    private val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val maskPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }

    private val rect = RectF()
    // 半径
    private var radius = 10f

    var isCircle = false

    fun draw(canvas: Canvas) {
        canvas.saveLayer(rect, maskPaint)
        if (isCircle) {
            // Needs a non-null view. The radius is the set value, not derived from the size: for a
            // 100x60 view with radius 10, the circle is 20 wide and centred at (50,30).
            canvas.drawCircle(view!!.width / 2f, view.height / 2f, radius, maskPaint)
        } else {
            canvas.drawRoundRect(rect, radius, radius, maskPaint)
        }
        canvas.saveLayer(rect, clearPaint)
    }

    fun setSize(width: Int, height: Int) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        // Invalidating makes the view redraw with the new radius.
        view?.invalidate()
    }
}
