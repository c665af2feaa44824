/*
 * Keeps a link's settings in mutable properties. text can only be read here; it is changed through
 * setText, which returns the link so calls can be chained.
 */
package app.link.builder.span

import java.util.regex.Pattern

/**
 * A clickable piece of a text: the exact text (or every match of a pattern), how it is drawn and
 * what a click on it does.
 */
class Link {

    private var linkText: String? = null

    val text: String?
        get() = linkText

    var pattern: Pattern? = null
    var prefix: String? = null
    var suffix: String? = null
    /**
     * Stays 0 until set; LinkSpan paints the text in this value exactly as it is.
     */
    var textColor = 0
    var textHighlightColor = 0
    var highlightAlpha = 0.2f
    var isUnderlined = true
    var clickListener: ClickListener? = null

    constructor(text: String?) {
        linkText = text
    }

    /**
     * A copy of link.
     */
    constructor(link: Link) {
        // A shallow copy: the source link and the copy share the same pattern and click listener
        // objects.
        linkText = link.linkText
        pattern = link.pattern
        prefix = link.prefix
        suffix = link.suffix
        textColor = link.textColor
        textHighlightColor = link.textHighlightColor
        highlightAlpha = link.highlightAlpha
        isUnderlined = link.isUnderlined
        clickListener = link.clickListener
    }

    fun setText(text: String?): Link {
        linkText = text
        return this
    }

    fun interface ClickListener {
        fun onLinkClick(clickedText: String)
    }
}
