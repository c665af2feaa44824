/*
 * Binds worker order-list rows of type 0 using item_order_list. Each row shows village image,
 * address, start time, room and area, work type, a theme-colored amount, and the status text in
 * icon_tag. Action buttons are delegated to OrderViewHelper.addButtons, which receives the buttons
 * container, the item's index, the showButton data, whether showClickIn equals 1, and
 * childClickListener.
 */
package com.sydenex.worker.view.order.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderListModel
import app.util.formatYuan
import com.sydenex.worker.helper.OrderViewHelper

class OrderListAdapter(context: Context) :
    BaseMultiItemQuickLoadMoreAdapter<OrderListModel, BaseViewHolder>(ArrayList()) {
    /**
     * Passed to addButtons on each bind, so assign it before rows bind.
     */
    var childClickListener: ((child: View, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: OrderListModel) {
        val villageImg = item.villageImg
        val workerAddress = item.workerAddress
        val workerTime = item.workerTime
        val roomInfo = OrderViewHelper.joinRoomArea(item.roomType, item.area)
        val workType = item.workType
        // The amount is converted to a string before formatYuan.
        val orderAmount = item.orderAmount.toString().formatYuan()
        helper.getView<RatioImageView>(R.id.iv_image).setImageUrl(villageImg)
        helper.setText(R.id.tv_village_info, workerAddress)
            .setText(R.id.tv_time, OrderViewHelper.formatString(R.string.order_start_date, workerTime))
            .setText(R.id.order_area, OrderViewHelper.formatString(R.string.order_unit_type, roomInfo))
            .setText(R.id.tv_service_type, OrderViewHelper.formatString(R.string.order_occupation, workType))
            .setText(R.id.tv_amount, OrderViewHelper.formatColored(R.string.order_cost,
                orderAmount, R.color.themeColor
            ))
            .setText(R.id.icon_tag, item.orderStatus)

        // showClickIn is an integer flag; only 1 counts as true, and any other value passes false.
        OrderViewHelper.addButtons(helper.getView<LinearLayout>(R.id.buttons),
            data.indexOf(item), item.showButton, item.showClickIn == 1, childClickListener
        )
    }

    init {
        addItemType(0, R.layout.item_order_list)
    }
}
