/*
 * Custom ConstraintLayout that inflates its fixed child layout into itself when constructed, so it
 * works from XML or code.
 */
package com.sydenex.worker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydenex.worker.R

class SettingItemLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated views directly under this layout.
        View.inflate(context, R.layout.layout_widget_setting_item, this)
    }


}
