/*
 * Shows a list of files, one row per file, each row displaying only the file name in Android's
 * built-in single-line list item.
 */
package com.sydenex.worker.view.settings.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.model.AdapterBean

import java.io.File
import java.util.ArrayList

/**
 * Android 日志适配器
 */
class LogCatAdapter : BaseMultiItemQuickLoadMoreAdapter<AdapterBean<Any>, BaseViewHolder>(ArrayList()) {

    init {
        // Registers view type 0 with the platform layout simple_list_item_1, whose text view has
        // the id android.R.id.text1.
        addItemType(0, android.R.layout.simple_list_item_1)
    }

    override fun convert(holder: BaseViewHolder, item: AdapterBean<Any>) {
        // Each item's value must be a File, or this cast throws ClassCastException.
        val file = item.value as File
        holder.setText(android.R.id.text1, file.name)
    }
}
