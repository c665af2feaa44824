/*
 * The prefix and throwable are joined as text. A null prefix becomes empty, and a null throwable
 * prints as null.
 */
package app.support.common.helper

import app.log.Logger

object LogHelper {

    /**
     * Logs the message prefix followed by the throwable, as an error.
     */
    @JvmStatic
    fun logThrowable(throwable: Throwable?, prefix: String?) = Logger.e((prefix ?: "") + throwable)
}
