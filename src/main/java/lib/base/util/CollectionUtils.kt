/*
 * Static Java check that a collection is neither null nor empty.
 */
package lib.base.util

object CollectionUtils {

    @JvmStatic
    fun isNotEmptyCollection(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}
