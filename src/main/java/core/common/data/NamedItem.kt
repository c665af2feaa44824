/*
 * Implementers return the label to show; null is a permitted result.
 */
package core.common.data

/**
 * An item that a picker lists by its name.
 */
interface NamedItem {
    fun getDisplayName(): String?
}
