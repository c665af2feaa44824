/*
 * A tappable ImageSpan base. A null drawable becomes ColorDrawable(0), which is fully transparent,
 * so the span always has a drawable.
 */
package app.click

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

/** An image in a text that can be tapped; the text view needs app.core.text.SafeMovementMethod. */
abstract class DrawableClickListener(drawable: Drawable?) : ImageSpan(drawable ?: ColorDrawable(0)) {
    abstract fun onClick(v: View)
}
