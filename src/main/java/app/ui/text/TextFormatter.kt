/*
 * Turns any argument into a string before passing it to OrderViewHelper. A null argument is passed
 * as null, not as the word null.
 */
package app.ui.text

import com.sydenex.worker.helper.OrderViewHelper

object TextFormatter {

    /**
     * The string resId with arg in its place.
     */
    @JvmStatic
    fun formatText(resId: Int, arg: Any?): String = OrderViewHelper.formatString(resId, arg?.toString())

    /**
     * The string resId with arg in its place, the arg drawn in the colour colorRes.
     */
    @JvmStatic
    fun formatTextWithColor(resId: Int, arg: Any?, colorRes: Int): CharSequence =
        OrderViewHelper.formatColored(resId, arg?.toString(), colorRes)
}
