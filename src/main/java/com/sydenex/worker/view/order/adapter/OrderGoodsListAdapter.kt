/*
 * Binds goods rows for the nested list in order-center rows: image, name, count, unit price and a
 * theme-colored total. Unlike the detail adapter, prices here are not passed through formatYuan.
 * The raw price value is appended to the text_currency string and then given to OrderViewHelper's
 * format calls.
 */
package com.sydenex.worker.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderGoodsModel
import app.util.appContext
import com.sydenex.worker.helper.OrderViewHelper

class OrderGoodsListAdapter(list: MutableList<OrderGoodsModel>?) :
    BaseQuickAdapter<OrderGoodsModel, BaseViewHolder>(R.layout.item_order_goods, list) {

    override fun convert(holder: BaseViewHolder, item: OrderGoodsModel) {
        // Looked up on each bind and joined directly to the raw prices below, so a shopPrice of
        // 12.5 shows as the prefix followed by 12.5.
        val prefix = appContext?.getString(R.string.text_currency)
        val goodsImg = item.goodsImg
        // The count is stringified for the format resource, the same way as in the detail adapter.
        val goodsNumber = item.goodsNumber.toString()
        val shopPrice = prefix + item.shopPrice
        val totalPrice = prefix + item.totalPrice
        val goodsName = item.goodsName
        holder.getView<RatioImageView>(R.id.iv_image).setImageUrl(goodsImg)
        holder.setText(R.id.tv_goods_name,goodsName)
            .setText(
                R.id.tv_goods_count,
                OrderViewHelper.formatString(R.string.cost_detail_num, goodsNumber)
            )
            .setText(
                R.id.tv_goods_price,
                OrderViewHelper.formatString(R.string.cost_detail_price, shopPrice)
            )
            .setText(
                R.id.tv_all_price, OrderViewHelper.formatColored(
                    R.string.cost_detail_total, totalPrice,
                    R.color.themeColor
                )
            )
    }

}
