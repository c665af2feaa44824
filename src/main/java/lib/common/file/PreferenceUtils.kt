/*
 * Static Java access to class-keyed objects and JSON values in the shared preferences.
 */
package lib.common.file

import com.sydenex.network.model.HttpResponse
import common.util.ext.getValue
import common.util.ext.isSuccess
import common.util.ext.loadObject
import common.util.ext.save

object PreferenceUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun <T> readObject(clazz: Class<T>): T? = loadObject(clazz)

    @JvmStatic
    fun saveObject(value: Any?) {
        // A null value writes nothing, so unlike putValue it leaves a stored object in place.
        value?.save()
    }

    @JvmStatic
    fun <T : Any> readForever(key: String, defaultValue: T): T = getValue(key, defaultValue)
}
