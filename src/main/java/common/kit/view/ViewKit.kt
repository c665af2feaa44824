/*
 * Static Java entry points that read an EditText's trimmed text and test a string for non-blank
 * content, both through common.util.ext.
 */
package common.kit.view

import android.widget.EditText
import common.util.ext.getInputText
import common.util.ext.hasText

object ViewKit {

    /**
     * The trimmed text of the field.
     */
    @JvmStatic
    fun textOf(owner: Any?, editText: EditText?): String? = getInputText(editText)

    @JvmStatic
    fun isFilled(owner: Any?, text: String?): Boolean = text.hasText()
}
