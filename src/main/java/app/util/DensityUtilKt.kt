/*
 * Converts dp values to whole pixels using the display density of a context found from the target
 * object.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.sydenex.BaseApplication

/**
 * 功能描述：UI界面进行 dp 到像素单位转换
 */
fun dpToPxInt(target: Any?, dpValue: Int): Int {
    return dpToPx(target, dpValue.toFloat())
}

fun dpToPx(target: Any?, dpValue: Float): Int {
    // Views, Fragments and Dialogs supply their context; other targets fall back to appContext,
    // then BaseApplication.context, and a null result throws.
    val context = when (target) {
        is Context -> target
        is Activity -> target
        is View -> target.context
        is Fragment -> target.context
        is Dialog -> target.context
        else -> if (appContext != null) appContext else BaseApplication.context
    } ?: throw NullPointerException("Context not found.")

    val scale = context?.resources?.displayMetrics?.density?:0.0f
    // Adds 0.5 then truncates: 10 dp at density 2.75 gives 28.
    return (dpValue * scale + 0.5f).toInt()
}

var appContext: Context? = null	// 作为App的上下文使用
