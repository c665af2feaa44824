/*
 * Adds a shared nullable instance slot to the framework's link movement method; the slot starts as
 * null.
 */
package app.link.builder.span

import android.text.method.LinkMovementMethod

/** The movement method that makes link spans clickable; one shared instance. */
class LinkMovement : LinkMovementMethod() {
    companion object {
        var instance: LinkMovement? = null
    }
}
