/*
 * Static Java forwards for responses, click binding and the status bar; isRefreshAllowed reads
 * only whether an access token is stored.
 */
package lib.common.utils

import android.app.Activity
import android.view.View
import com.sydenex.network.model.HttpResponse
import common.util.ext.bindClickListener
import common.util.ext.isSuccess

object UiUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    /**
     * Lists are reloaded on change events only for a logged-in user.
     */
    @JvmStatic
    fun isRefreshAllowed(): Boolean = common.util.ext.isLoggedIn()

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

    /**
     * The full package name is written because this method has the same name as the one it calls.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int, isJudgeColor: Boolean) =
        common.ext.setStatusBarColor(activity, color, isJudgeColor)
}
