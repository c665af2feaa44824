/*
 * Null-tolerant number parsing and activity lookup for Java callers; the view's own context is
 * preferred over the context argument.
 */
package base.kit.util

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Each parse trims first, and toIntOrNull gives null for bad or out-of-range text. So " 42 "
 * yields 42, while "4.2" or "99999999999" falls through to the next choice.
 */
object NumberUtils {

    /**
     * The activity that the view, or else the context, belongs to.
     */
    @JvmStatic
    fun getActivity(view: View?, context: Context?): Activity? =
        framework.app.util.PreferenceUtils.findActivity(view?.context ?: context)

    /**
     * The number in text; 0 when it is not one.
     */
    @JvmStatic
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /**
     * The number in text, else the number in fallback, else defaultValue.
     */
    @JvmStatic
    fun parseIntOrDefault(text: String?, fallback: String?, defaultValue: Int): Int =
        text?.trim()?.toIntOrNull() ?: fallback?.trim()?.toIntOrNull() ?: defaultValue
}
