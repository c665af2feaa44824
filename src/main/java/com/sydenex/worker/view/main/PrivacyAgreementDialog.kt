/*
 * Shows a privacy-agreement dialog whose message text gets two tappable links, each opening an
 * in-app browser page. onCreateDialog builds the window from the theme and animation the base
 * class supplies. onCreateView inflates the layout, and onViewCreated then wires the cancel and
 * confirm buttons and turns the message text into link spans. AgreementDialogBuilder shows the
 * fragment under a fixed tag, after setting its callback to null.
 */
package com.sydenex.worker.view.main

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sydenex.view.dialog.BaseDialogFragment
import com.sydenex.worker.R
import com.sydenex.worker.view.browser.BrowserActivity
import app.link.builder.span.Link
import app.link.builder.span.LinkMovement
import app.link.builder.span.LinkSpan
import app.core.dialog.builder.DialogBuilder
import app.network.config.AppConstants
import app.main.listeners.PrivacyAgreeClickListener
import app.main.listeners.PrivacyDisagreeClickListener
import java.util.ArrayList
import java.util.regex.Pattern

class PrivacyAgreementDialog : BaseDialogFragment() {

    /**
     * Set from outside after construction; AgreementDialogBuilder.showDialog resets it to null
     * right before showing.
     */
    @JvmField
    var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeResId = getThemeResId()
        // A theme id of DEFAULT_ARG (0) means none was chosen, so the dialog falls back to
        // BaseDialogTheme.
        val finalTheme = if (themeResId == DEFAULT_ARG) R.style.BaseDialogTheme else themeResId
        val dialog = Dialog(mContext, finalTheme)
        val window = dialog.window
        val animation = getAnimationStyle()
        if (window != null) {
            // The window animation is set only for a non-zero style id; 0 leaves the theme's own
            // animation in place.
            if (animation != DEFAULT_ARG) {
                window.setWindowAnimations(animation)
            }
            // A transparent window background lets the inflated layout draw its own shape without
            // the default dialog frame around it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_privacy_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both button listeners get this fragment, so they can reach the dialog and its callback
        // when tapped.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(
            PrivacyDisagreeClickListener(this)
        )

        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(
            PrivacyAgreeClickListener(this)
        )
        // The link text must appear literally in the tvMessage text, because later steps search
        // for it there to place the span.
        val userAgreementLink = Link("《示例应用用户协议》").apply {
            textColor = Color.parseColor("#F29448")
            textHighlightColor = Color.parseColor("#F29448")
            isUnderlined = false
            highlightAlpha = 0.1f
            clickListener = object :
                Link.ClickListener {
                override fun onLinkClick(clickedText: String) {
                    BrowserActivity.start(
                        mContext,
                        "示例应用用户协议",
                        AppConstants.userAgreementUrl()
                    )
                }
            }
        }

        val privacyPolicyLink = Link("《示例应用隐私政策》").apply {
            textColor = Color.parseColor("#F29448")
            textHighlightColor = Color.parseColor("#F29448")
            isUnderlined = false
            highlightAlpha = 0.1f
            clickListener = object : Link.ClickListener {
                override fun onLinkClick(clickedText: String) {
                    BrowserActivity.start(
                        mContext,
                        "示例应用隐私政策",
                        AppConstants.privacyPolicyUrl()
                    )
                }
            }
        }

        // The message text comes from the layout, and the code below only adds spans over text
        // that is already present.
        val messageView = requireView().findViewById<TextView>(R.id.tvMessage)
        val links = ArrayList<Link>().apply {
            add(userAgreementLink)
            add(privacyPolicyLink)
        }

        var spaceSeparatedText: CharSequence = messageView.text

        // Replace every pattern link by one link per match of its pattern
        var size = links.size
        var i = 0
        while (i < size) {
            // For example, with links [A (pattern), B] where A matches twice, the list becomes [A,
            // B, A1, A2] and then [B, A1, A2] after removing A. Size drops to 1, so only B is
            // checked next and the appended copies are never scanned again.
            if (links[i].pattern != null) {
                val link = links[i]
                val pattern = link.pattern
                if (pattern != null) {
                    val matcher = pattern.matcher(spaceSeparatedText)
                    while (matcher.find()) {
                        val newLink = Link(link)
                        newLink.setText(spaceSeparatedText.subSequence(matcher.start(), matcher.end()).toString())
                        links.add(newLink)
                    }
                }
                links.removeAt(i)
                size--
                continue
            }
            i++
        }

        // With no links left, the message keeps its plain text and no movement method is
        // installed.
        if (links.size != 0) {
            var modifiedText = spaceSeparatedText
            var k = 0
            val count = links.size
            while (k < count) {
                val link = links[k]
                // With both a prefix and a suffix, the suffix step works on the already prefixed
                // text, so "X" with prefix "P" and suffix "S" becomes "P X S". Each link's text is
                // updated so the span search below looks for the widened text.
                link.prefix?.let { prefix ->
                    val prefixedText = prefix + " " + link.text
                    modifiedText = TextUtils.replace(modifiedText, arrayOf(link.text), arrayOf(prefixedText))
                    link.setText(prefixedText)
                }
                if (link.suffix != null) {
                    val suffixedText = link.text + " " + link.suffix
                    modifiedText = TextUtils.replace(modifiedText, arrayOf(link.text), arrayOf(suffixedText))
                    link.setText(suffixedText)
                }
                ++k
            }
            // The SpannableString is created on the first pass of the loop from the final modified
            // text, which has all prefixes and suffixes applied.
            var spannableString: SpannableString? = null
            for (link in links) {
                if (spannableString == null) {
                    spannableString = SpannableString.valueOf(modifiedText)
                }
                // Pattern.quote makes the link text match literally, so any regex metacharacters
                // in it are not read as syntax.
                val regex = Pattern.compile(Pattern.quote(link.text))
                val matcher = regex.matcher(modifiedText)
                while (matcher.find()) {
                    val matchStart = matcher.start()
                    if (matchStart < 0) {
                        continue
                    }
                    val linkText = link.text ?: continue
                    val linkEnd = matchStart + linkText.length
                    // LinkSpans already placed by earlier links over this range decide whether
                    // this match gets a span.
                    val spans = spannableString!!.getSpans(matchStart, linkEnd, LinkSpan::class.java)
                    if (spans.isEmpty()) {
                        spannableString.setSpan(LinkSpan(messageView.context, link), matchStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        continue
                    }
                    // Only replace existing spans that lie completely inside this match
                    var fullyCovered = true
                    for (span in spans) {
                        val spanStart = spannableString.getSpanStart(span)
                        val spanEnd = spannableString.getSpanEnd(span)
                        if (matchStart <= spanStart && linkEnd >= spanEnd) {
                            spannableString.removeSpan(span)
                        } else {
                            fullyCovered = false
                            break
                        }
                    }
                    if (fullyCovered) {
                        spannableString.setSpan(LinkSpan(messageView.context, link), matchStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            messageView.text = spannableString
            val movementMethod = messageView.movementMethod
            // A LinkMovement is needed for clicks on LinkSpans to reach their listeners. It is
            // installed only when the view does not already use one and linksClickable is on, and
            // all views share one lazily created instance.
            if ((movementMethod == null || movementMethod !is LinkMovement) && messageView.linksClickable) {
                if (LinkMovement.instance == null) {
                    LinkMovement.instance = LinkMovement()
                }
                messageView.movementMethod = LinkMovement.instance!!
            }
        }
    }

    /** Told of the two answers; returning true keeps the dialog open (and the app running). */
    interface Callback {
        fun onAgree(view: View): Boolean?

        fun onDisagree(view: View): Boolean?
    }

    interface ClickActionListener {
        fun onViewAction(view: View): Boolean

        fun onViewLongAction(view: View): Boolean
    }

    class AgreementDialogBuilder(
        context: Context,
        fragmentManager: FragmentManager,
        clazz: Class<out BaseDialogFragment?>
    ) : DialogBuilder(context, fragmentManager, clazz) {
        /**
         * The dialog takes no arguments, so an empty Bundle is returned.
         */
        override fun createArguments(): Bundle {
            return Bundle()
        }
        /**
         * The cast throws unless the builder was created for PrivacyAgreementDialog. The callback
         * is cleared before every show.
         */
        override fun showDialog(fragment: DialogFragment): DialogFragment {
            (fragment as PrivacyAgreementDialog).callback = null
            // Every dialog shown through this builder uses the same tag, "simple_dialog".
            fragment.show(fragmentManager, "simple_dialog")
            return fragment
        }
    }
    companion object {
        /**
         * Zero marks a theme or animation id as unset in onCreateDialog.
         */
        const val DEFAULT_ARG = 0
    }
}
