/*
 * Static Java wrappers for session checks, response success and click binding; putString stores
 * the text as JSON through putValue, and a null value removes the key.
 */
package common.util.file

import android.view.View
import com.sydenex.network.model.HttpResponse
import common.util.ext.bindClickListener
import common.util.ext.isSuccess

object SessionUtils {

    @JvmStatic
    fun isLoggedIn(): Boolean = common.util.ext.isLoggedIn()

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun putString(key: String, value: String?) = common.util.ext.putValue(key, value)

    @JvmStatic
    fun setOnClick(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)
}
