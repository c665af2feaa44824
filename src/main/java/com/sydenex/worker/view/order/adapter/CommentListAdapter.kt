/*
 * Binds each comment model to an item_comment row: avatar image URL, name, time, service type and
 * content text. The service-type label always gets the theme color on the order-list tag
 * background. Implementing LoadMoreModule turns on the quick adapter library's load-more support,
 * so further pages can be appended to the same list.
 */
package com.sydenex.worker.view.order.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.CommentListModel
import app.util.appContext

class CommentListAdapter(datas: MutableList<CommentListModel>) :
    BaseQuickAdapter<CommentListModel, BaseViewHolder>(R.layout.item_comment, datas), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: CommentListModel) {
        val avatar = item.avatar
        val name = item.name
        val workerType = item.workerType
        val addTime = item.addTime
        val content = item.content
        // appContext is force-unwrapped in the chain below, so binding throws if it is null.
        helper.getView<RatioImageView>(R.id.avatar).setImageUrl(avatar)
        helper.setText(R.id.tv_name, name)
            .setText(R.id.tv_time, addTime)
            .setText(R.id.tv_service_type, workerType)
            .setTextColor(R.id.tv_service_type, ContextCompat.getColor(appContext!!, R.color.themeColor))
            .setBackgroundResource(R.id.tv_service_type, R.drawable.tag_bg_order_list)
            .setText(R.id.tv_content, content)
    }

}
