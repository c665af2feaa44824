package com.sydenex.worker.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderGoodsModel
import app.core.util.appContext
import helper.OrderViewHelper

/**
 * The goods list for one order row, filled by OrderCenterListAdapter. It may be built with a null
 * list.
 */
class OrderGoodsListAdapter(list: MutableList<OrderGoodsModel>?) :
    BaseQuickAdapter<OrderGoodsModel, BaseViewHolder>(R.layout.item_order_goods, list) {

    override fun convert(holder: BaseViewHolder, item: OrderGoodsModel) {
        // The unit string is read on each bind. Both prices are that string followed by the raw
        // value, with no formatYuan rounding.
        val prefix = appContext?.getString(R.string.unit_of_yuan)
        val goodsImg = item.goodsImg
        val goodsNumber = item.goodsNumber.toString()
        val shopPrice = prefix + item.shopPrice
        val totalPrice = prefix + item.totalPrice
        val goodsName = item.goodsName
        holder.getView<RatioImageView>(R.id.iv_image).setImageUrl(goodsImg)
        holder.setText(R.id.tv_goods_name,goodsName)
            .setText(
                R.id.tv_goods_count,
                OrderViewHelper.formatString(R.string.order_goods_number, goodsNumber)
            )
            .setText(
                R.id.tv_goods_price,
                OrderViewHelper.formatString(R.string.goods_per_price, shopPrice)
            )
            .setText(
                R.id.tv_all_price, OrderViewHelper.formatColored(
                    R.string.goods_total_price, totalPrice,
                    R.color.themeColor
                )
            )
    }

}
