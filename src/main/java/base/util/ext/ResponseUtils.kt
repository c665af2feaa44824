/*
 * Static check of whether an HttpResponse succeeded, for Java callers.
 */
package base.util.ext

import com.sydenex.network.model.HttpResponse
import common.util.ext.isSuccess

object ResponseUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()
}
