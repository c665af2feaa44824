/*
 * Text view that draws a count badge over its own text in onDraw. The badge reads badgeCount,
 * which only setBadgeCount changes before it invalidates the view.
 */
package com.sydenex.worker.view.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view with a red count badge at its top right corner; no badge at 0, "99+" above 99. */
class BadgeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var badgeCount = 0
        private set
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F24848") }
    private val countPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        // Scaled by scaledDensity, so the 9 size follows the user's font scale.
        textSize = 9 * resources.displayMetrics.scaledDensity
    }

    fun setBadgeCount(count: Int) {
        badgeCount = count
        invalidate()
    }

    /** What the badge shows, or null when it is hidden. */
    fun badgeText(): String? = if (badgeCount <= 0) null else if (badgeCount > 99) "99+" else badgeCount.toString()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = badgeText() ?: return
        val radius = 8 * resources.displayMetrics.density
        // The circle touches the top edge and sits half the right padding in from the right edge.
        // For example, width 200 and padding 20 at density 2 give radius 16, cx 174 and cy 16.
        val cx = width - radius - paddingRight / 2f
        val cy = radius
        canvas.drawCircle(cx, cy, radius, badgePaint)
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text on cy.
        canvas.drawText(text, cx, cy - (countPaint.descent() + countPaint.ascent()) / 2, countPaint)
    }
}
