/*
 * Handles touches on a TextView's text. When the finger lifts over a DrawableClickListener span,
 * that span's onClick runs and the event is consumed. Every other touch goes to the framework's
 * link handling.
 */
package app.core.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import app.click.DrawableClickListener

/** A link movement method that also hands taps on clickable images (DrawableClickListener) on. */
class SafeMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                // Converts the touch into layout coordinates. For example, a tap at x=120 with 20
                // px of left padding and no scroll lands at x=100.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val spans = buffer.getSpans(offset, offset, DrawableClickListener::class.java)
                    .ifEmpty { buffer.getSpans(offset - 1, offset, DrawableClickListener::class.java) }
                if (spans.isNotEmpty()) {
                    spans[0].onClick(widget)
                    return true
                }
            }
        }
        // Any exception from the link handling is swallowed, and the touch is reported as not
        // handled.
        return try {
            super.onTouchEvent(widget, buffer, event)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        var instance: SafeMovementMethod? = null
    }
}
