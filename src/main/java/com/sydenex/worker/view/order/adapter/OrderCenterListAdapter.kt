/*
 * Binds order-center rows of type 0 using item_order_list. Each row shows address, start time,
 * room and area, work type and a theme-colored amount, plus a collapsible nested goods list and
 * one take-order button. Expand and collapse taps go through the library's child-click mechanism
 * registered in init. The take-order button is built by OrderViewHelper and reports to
 * childClickListener with the item's index. The nested RecyclerView gets its layout manager and
 * adapter on first bind only; later binds of a recycled holder swap in the new goods through
 * setList.
 */
package com.sydenex.worker.view.order.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.OrderCenterListModel
import lib.common.util.CommonUtils
import app.util.appContext
import app.util.formatYuan
import com.sydenex.worker.helper.OrderViewHelper

class OrderCenterListAdapter(ctx: Context) :
    BaseMultiItemQuickLoadMoreAdapter<OrderCenterListModel, BaseViewHolder>(ArrayList()) {
    /**
     * Receives the clicked view and the item's index in data. It is read at bind time, so rows
     * bound before it is assigned get a null listener.
     */
    var childClickListener: ((child: View, position: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item0: OrderCenterListModel) {
        val workerAddress = item0.workerAddress
        val workerTime = item0.workerTime
        val areaInfo = OrderViewHelper.joinRoomArea(item0.roomType, item0.area)
        val workType = item0.workType
        val orderAmount = item0.orderAmount.formatYuan()
        // iv_image is always hidden. isExpand = true hides tv_expand_goods_info and shows
        // tv_unExpand_goods_info. The goods list is hidden only when the row is collapsed and has
        // goods, e.g. isExpand = false with two goods hides it.
        holder.setGone(R.id.iv_image, true)
            .setText(R.id.tv_village_info, workerAddress)
            .setText(R.id.tv_time, OrderViewHelper.formatString(R.string.order_start_date, workerTime))
            .setText(R.id.order_area, OrderViewHelper.formatString(R.string.order_unit_type, areaInfo))
            .setText(R.id.tv_service_type, OrderViewHelper.formatString(R.string.order_occupation, workType))
            .setText(
                R.id.tv_amount, OrderViewHelper.formatColored(
                    R.string.order_cost,
                    orderAmount, R.color.themeColor
                )
            )
            .setGone(R.id.tv_expand_goods_info, item0.isExpand)
            .setGone(R.id.tv_unExpand_goods_info, !item0.isExpand)
            .setGone(R.id.goods_list, !item0.isExpand && CommonUtils.hasItems(item0.orderGoods))

        val buttonStack = holder.getView<LinearLayout>(R.id.buttons)
        // indexOf compares with equals and returns the first match, or -1 if the item is not in
        // data.
        val itemIndex = data.indexOf(item0)
        val listener = childClickListener
        // Clearing first stops a recycled holder from keeping buttons added by earlier binds.
        buttonStack.removeAllViews()
        // One take-order button is rebuilt on every bind and carries the item index and the
        // listener captured above.
        val buttons = OrderViewHelper.createButton(0, R.id.btn_take_order, R.string.order_btn_get_order, itemIndex, listener)
        // 40 dp of horizontal and 6 dp of vertical padding on the single button.
        buttons.setPaddingRelative(
            OrderViewHelper.dpToPxInt(40), OrderViewHelper.dpToPxInt(6),
            OrderViewHelper.dpToPxInt(40), OrderViewHelper.dpToPxInt(6)
        )
        buttonStack.addView(buttons)
        // The button was just added, so childCount is 1 here and the stack ends up visible.
        CommonUtils.setVisible(buttonStack, buttonStack.childCount > 0)//动态隐藏

        val workTypeStr = item0.workType
        val textView = holder.getView<TextView>(R.id.icon_tag)
        val iconView = holder.getView<RatioImageView>(R.id.icon)
        textView.setTextColor(ContextCompat.getColor(appContext!!, R.color.item_tag_title))
        textView.text = workTypeStr
        CommonUtils.setVisible(iconView, true)
        iconView.setImageUrl(item0.iconUrl)
        val recyclerView = holder.getView<RecyclerView>(R.id.goods_list)
        // Created once per recycled view; later binds reuse the same manager.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = CustomLinearLayoutManager(appContext!!)
        }
        if (recyclerView.adapter == null) {
            // A null orderGoods passes null through the safe call. The else branch casts, so this
            // view must only ever hold an OrderGoodsListAdapter.
            recyclerView.adapter = OrderGoodsListAdapter(item0.orderGoods?.toMutableList())
        } else {
            (recyclerView.adapter as OrderGoodsListAdapter).setList(item0.orderGoods)
        }
        // The nested list does not scroll on its own, so gestures go to the outer list.
        recyclerView.isNestedScrollingEnabled = false
    }

    init {
        addItemType(0, R.layout.item_order_list)
        // Clicks on these two toggles reach the adapter's child-click listener, unlike the
        // take-order button, which uses childClickListener.
        addChildClickViewIds(
            R.id.tv_expand_goods_info,
            R.id.tv_unExpand_goods_info
        )
    }
}
