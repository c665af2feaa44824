/*
 * Gives Java callers static forms of the app.util emptiness checks. isNotEmptyCollection is always
 * the exact negation of isEmptyCollection.
 */
package app.core.util

import app.util.hasText as textPresent
import app.util.isEmptyCollection as emptyCollection

object EmptyChecker {

    @JvmStatic
    fun hasText(text: String?): Boolean = text.textPresent()

    @JvmStatic
    fun isEmptyCollection(collection: Collection<*>?): Boolean = collection.emptyCollection()

    @JvmStatic
    fun isNotEmptyCollection(collection: Collection<*>?): Boolean = !collection.emptyCollection()
}
