/*
 * Holds a constant zero default value and a private LinearOutSlowInInterpolator.
 */
package app.util

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

object Defaults {

    private val interpolator = LinearOutSlowInInterpolator()

    val defaultValue=0
}
