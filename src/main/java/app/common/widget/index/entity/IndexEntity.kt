/*
 * Entries of the indexed list: each exposes and replaces its index field and stores a pinyin
 * string.
 */
package app.common.widget.index.entity

import app.ui.quantity.section.SectionItem

/** An entry that the indexed list sorts and groups by the pinyin of its index field. */
interface IndexEntity : SectionItem {
    fun getIndexField(): String

    fun setIndexField(indexField: String)

    fun setCityPinyin(pinyin: String)
}
