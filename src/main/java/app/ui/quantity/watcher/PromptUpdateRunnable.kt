/*
 * Captures the text and the enabled flag when built and applies both when run. A null promptView
 * skips the text but still applies the appearance.
 */
package app.ui.quantity.watcher

import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout

/**
 * 在主线程更新提示文字与可点击状态
 */
class PromptUpdateRunnable(
    private val enabled: Boolean,
    private val layout: VerifyCodeTextInputLayout,
    private val text: CharSequence?
) : Runnable {
    override fun run() {
        layout.promptView?.text = text
        layout.applyTextAppearance(enabled)
    }
}
