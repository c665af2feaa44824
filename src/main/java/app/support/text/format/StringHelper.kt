/*
 * Passes logThrowable through to LogHelper unchanged.
 */
package app.support.text.format

import app.support.common.helper.LogHelper

object StringHelper {

    @JvmStatic
    fun logThrowable(throwable: Throwable?, prefix: String?) = LogHelper.logThrowable(throwable, prefix)
}
