/*
 * Binds the message home list's single row type, 0. Each item is an AdapterBean wrapping a
 * MessageModel, shown as a fixed-name customer service row with the latest message text, its time
 * and an unread badge.
 */
package com.sydenex.worker.view.messages

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import com.sydenex.model.AdapterBean
import com.sydenex.owner.view.messages.model.MessageModel
import com.sydenex.worker.R
import java.text.SimpleDateFormat

class MessageHomeAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(arrayListOf()) {
    init {
        addItemType(0, R.layout.item_message_home_unicorn)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Both casts throw if an item is not an AdapterBean holding a MessageModel.
        val adapterBean = item as AdapterBean<*>

        val messageModel = adapterBean.value as MessageModel

        val msg: IMMessage? = messageModel.message
        val content: String? = msg?.content
        // With no message the time falls back to now, but it is hidden anyway because the content
        // is then empty.
        val time = msg?.time ?: System.currentTimeMillis()
        val noMsg = content.isNullOrEmpty()

        holder.setText(R.id.message_tv_name, "安心客服")

        // Null or empty content hides both the text and the time views.
        holder.setGone(R.id.message_tv_msg, noMsg).setText(R.id.message_tv_msg, content)

        holder.setGone(R.id.message_tv_time, noMsg).setText(R.id.message_tv_time, SimpleDateFormat("MM/dd HH:mm:ss").format(time))
        // The badge is hidden when the count is 0, and counts above 99 are capped in the text: 150
        // shows "99+", while 7 shows "7".
        holder.setGone(R.id.badge_top_circle_view, if (messageModel.unreadCount != 0) false else true)
            .setText(R.id.badge_top_circle_view, if (messageModel.unreadCount > 99) "99+" else "${messageModel.unreadCount}")

    }
}
