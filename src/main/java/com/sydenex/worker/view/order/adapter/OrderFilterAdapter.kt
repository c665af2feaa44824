/*
 * Renders filter options as tag buttons. Each button shows the model's value, and its selected
 * state mirrors isChecked. Flipping isChecked and rebinding the row changes the highlight.
 */
package com.sydenex.worker.view.order.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderFilterModel

class OrderFilterAdapter(list: MutableList<OrderFilterModel>?) :
    BaseQuickAdapter<OrderFilterModel, BaseViewHolder>(R.layout.tag_item_order_filter, list) {
    override fun convert(holder: BaseViewHolder, item: OrderFilterModel) {
        // isSelected is set on every bind, so a recycled button never keeps the previous option's
        // state.
        holder.setText(R.id.btn_select, item.value)
            ?.getView<View>(R.id.btn_select)?.isSelected = item.isChecked
    }
}
