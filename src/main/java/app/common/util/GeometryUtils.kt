/*
 * Euclidean distance through Math.hypot; the points (0,0) and (3,4) give 5.0.
 */
package app.common.util

import android.graphics.Point

object GeometryUtils {

    /**
     * The straight distance between two points.
     */
    @JvmStatic
    fun distance(a: Point, b: Point): Double =
        Math.hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble())
}
