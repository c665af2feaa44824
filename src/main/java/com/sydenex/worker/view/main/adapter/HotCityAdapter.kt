/*
 * Binds the hot city list, where every city uses the single item_binding layout. Each item view is
 * forced to a fixed width and margin, and its text shows the city name.
 */
package com.sydenex.worker.view.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.worker.R
import com.sydenex.worker.view.main.model.CityModel
import app.util.dpToPx

class HotCityAdapter : BaseMultiItemQuickLoadMoreAdapter<CityModel, BaseViewHolder>(arrayListOf()) {

    /**
     * The width and margin are worked out once, when the adapter is built, and reused for every
     * item bound.
     */
    val itemWidth = dpToPx(this, 80.0f)

    val itemMargin = dpToPx(this, 8.0f)

    init {
        addItemType(0, R.layout.item_binding)
    }

    override fun convert(holder: BaseViewHolder, item: CityModel) {
        // If the item view has no layout params, the null-safe assignments below skip the sizing
        // and only the text is set.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams?

        layoutParams?.width = itemWidth
        layoutParams?.marginStart = itemMargin
        layoutParams?.bottomMargin = itemMargin

        holder.setText(R.id.item_text, item.cityName)

    }
}
