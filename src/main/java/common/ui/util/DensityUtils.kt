/*
 * Exposes app.util.dpToPx to Java callers as a static method.
 */
package common.ui.util

import android.content.Context

object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int = app.util.dpToPx(context, dpValue)
}
