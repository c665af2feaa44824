/*
 * Binds comment rows of two kinds. Rows of TYPE_COMMENT_ITEM get dark text holding the
 * sign_comment_reply string, formatted from fixed name and message literals and passed through
 * CommonUtils.cleanText. All other rows get the item_tag_bg color and the sign_show_total_comment
 * string formatted with the count "0". The constructor is protected and passes 0 as the layout id.
 */
package com.sydenex.worker.view.order.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.SignCommentModel
import lib.common.util.CommonUtils
import app.util.appContext

class SignCommentAdapter protected constructor() :
    BaseQuickAdapter<SignCommentModel, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder, item: SignCommentModel) {
        // Only TYPE_COMMENT_ITEM takes the reply branch; any other type is treated as the summary
        // row.
        if (item.type == SignCommentModel.TYPE_COMMENT_ITEM) {
            // Both branches set the color as well as the text, so a recycled view never keeps the
            // other kind's color.
            helper.setTextColor(
                R.id.tv_comment_items,
                ContextCompat.getColor(appContext!!, R.color.textColorDark)
            )
            helper.setText(
                R.id.tv_comment_items, CommonUtils.cleanText(
                    appContext!!.getString(
                        R.string.sign_comment_reply, "张先生",
                        "很不错！辛苦了 很不错！辛苦了!很不错！辛苦了 很不错！辛苦了"
                    )
                )
            )
        } else {
            helper.setTextColor(
                R.id.tv_comment_items,
                ContextCompat.getColor(appContext!!, R.color.item_tag_bg)
            )
            // The count argument is always "0", whatever the data holds.
            helper.setText(
                R.id.tv_comment_items, appContext!!.getString(
                    R.string.sign_show_total_comment, 0.toString()
                )
            )
        }
    }

}
