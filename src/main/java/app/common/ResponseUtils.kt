/*
 * Static, Java-callable forms of common.util.ext helpers. isListValid is true only for a non-null
 * list with at least one element.
 */
package app.common

import com.sydenex.network.model.HttpResponse
import common.util.ext.isSuccess

object ResponseUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun clearUserData() = common.util.ext.clearUserInfo()

    @JvmStatic
    fun isListValid(list: List<*>?): Boolean = !list.isNullOrEmpty()
}
