/*
 * Forwards a click on the prompt to the layout's clickListener, passing the view as a TextView.
 * Nothing happens when no listener is set.
 */
package app.ui.quantity.watcher

import android.view.View
import android.widget.TextView
import com.sydenex.view.widget.compoundtext.VerifyCodeTextInputLayout

class PromptClickListener(private val layout: VerifyCodeTextInputLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        layout.clickListener?.onClick(v as TextView)
    }
}
