package common.ui.util

import android.content.Context

object FileUtils {

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int = app.util.dpToPx(context, dpValue)
}
