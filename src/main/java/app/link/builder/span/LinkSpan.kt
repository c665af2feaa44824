/*
 * A span that draws and dispatches one Link: updateDrawState applies the link's style, and onClick
 * calls its listener.
 */
package app.link.builder.span

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Draws a [Link] in its colour and hands a click on it to the link's listener. */
class LinkSpan(val context: Context, val link: Link) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = link.isUnderlined
        ds.color = link.textColor
    }

    override fun onClick(widget: View) {
        // Passes an empty string when the link has no text.
        link.clickListener?.onLinkClick(link.text ?: "")
    }
}
