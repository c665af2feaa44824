/*
 * Static Java bridges: a response succeeds only when it is non-null and has the success code, and
 * isNotNull accepts blank text such as " ".
 */
package common.ext.util

import com.sydenex.network.model.HttpResponse
import common.util.ext.isSuccess

object ResponseUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    /**
     * `true` when the text is neither null nor empty.
     */
    @JvmStatic
    fun isNotNull(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
