/*
 * Activity and view helpers: status bar colour and height, response success, reading back an
 * object stored by class, and debounced click listeners, each forwarding to common.util.ext or a
 * platform API.
 */
package common.ext

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import app.util.ClickDelegate
import com.sydenex.network.model.HttpResponse
import common.util.ext.isSuccess
import common.util.ext.loadObject

/**
 * Lets the activity draw under the status bar and gives the bar the color. With isJudgeColor the
 * icons of the bar turn dark on a light color.
 */
fun setStatusBarColor(activity: Activity?, color: Int, isJudgeColor: Boolean) {
    val window = activity?.window ?: return
    // These flags replace the decor view's whole systemUiVisibility, so flags set earlier
    // elsewhere are cleared.
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    // Luminance runs from 0 to 1: white (1.0) gets dark icons, black (0.0) keeps light icons, and
    // isJudgeColor false always keeps light icons.
    if (isJudgeColor && Color.luminance(color) > 0.5f) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    window.decorView.systemUiVisibility = flags
    window.statusBarColor = color
}

/**
 * The height of the status bar in pixels.
 */
fun getStatusBarHeight(context: Context?): Int {
    val resources = (context ?: return 0).resources
    // getIdentifier returns 0 when the platform has no such dimen, and the check below turns that
    // into a height of 0, as a null context does.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

/**
 * The stored instance of the class (the logged-in user for UserModel), or null.
 */
fun <T> newInstance(clazz: Class<T>): T? = loadObject(clazz)

/**
 * Clicks reach the listener at most once in 600 ms.
 */
fun View?.setOnSafeClickListener(listener: View.OnClickListener?) {
    this?.setOnClickListener(ClickDelegate(listener))
}
