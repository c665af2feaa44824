/*
 * Shows each `AdapterBean`'s `CharSequence` value in the platform's single-line list row, using
 * item type 0 only.
 */
package com.sydenex.view.dialog

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.model.AdapterBean

class ListCharSequenceAdapter
    : BaseMultiItemQuickLoadMoreAdapter<AdapterBean<CharSequence>, BaseViewHolder>(arrayListOf()) {
    init {
        addItemType(0, android.R.layout.simple_list_item_1)
    }

    override fun convert(holder: BaseViewHolder, item: AdapterBean<CharSequence>) {
        holder.setText(android.R.id.text1, item.value)
    }
}
