/*
 * Binds goods rows in the order detail screen: image, name, count, unit price and a theme-colored
 * total. Prices go through the formatYuan extension. The count is turned into a string and
 * inserted into a format resource through OrderViewHelper, the same helper the order list adapters
 * use.
 */
package com.sydenex.worker.view.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderGoodsModel
import app.util.formatYuan
import com.sydenex.worker.helper.OrderViewHelper

class OrderDetailGoodsListAdapter(datas: MutableList<OrderGoodsModel>) :
    BaseQuickAdapter<OrderGoodsModel, BaseViewHolder>(R.layout.item_order_detail_goods, datas) {

    override fun convert(helper: BaseViewHolder, item: OrderGoodsModel) {
        val goodsImg = item.goodsImg
        // goodsNumber is stringified so it fits the string argument of formatString; a count of 3
        // becomes "3".
        val goodsNumber = item.goodsNumber.toString()
        // Both prices are formatted the same way, so unit price and total always share one money
        // format.
        val shopPrice = item.shopPrice.formatYuan()
        val totalPrice = item.totalPrice.formatYuan()
        val goodsName = item.goodsName
        helper.getView<RatioImageView>(R.id.iv_image).setImageUrl(goodsImg)
        helper.setText(R.id.tv_goods_name, goodsName)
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
