/*
 * Static forwards for Java: the screen height in pixels, and a click listener that replaces any
 * earlier one on the view.
 */
package common.ui.utils

import android.view.View
import common.util.ext.bindClickListener
import common.util.ext.getScreenHeight

object ScreenUtils {

    @JvmStatic
    fun appScreenHeight(): Int = getScreenHeight()

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)
}
