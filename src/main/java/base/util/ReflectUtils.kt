/*
 * Reads a named field by reflection, searching the target's class and then each superclass.
 */
package base.util

object ReflectUtils {

    /**
     * The value of the field name, declared by the class of target or one of its superclasses, read
     * even when it is private; null when there is no such field.
     */
    @JvmStatic
    fun getFieldValue(target: Any, name: String): Any? {
        var clazz: Class<*>? = target.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(name)
                field.isAccessible = true
                return field.get(target)
            } catch (e: NoSuchFieldException) {
                // getDeclaredField skips inherited fields, so the search moves up one class at a
                // time; past Object the loop ends and null is returned.
                clazz = clazz.superclass
            }
        }
        return null
    }
}
