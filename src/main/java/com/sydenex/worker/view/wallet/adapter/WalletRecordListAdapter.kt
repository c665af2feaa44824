/*
 * Binds wallet income and expense records into a load-more list with a single row layout. Each
 * record sets an icon colour from amount_type and four texts from its own fields.
 */
package com.sydenex.worker.view.wallet.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.model.WalletRecordListModel
import java.util.ArrayList

/**
 * 描述:钱包明细记录列表
 */
class WalletRecordListAdapter : BaseMultiItemQuickLoadMoreAdapter<WalletRecordListModel, BaseViewHolder>(ArrayList()) {


    /**
     * Type 0 is the only registered type, and WalletRecordListModel.itemType always returns 0, so
     * every record uses item_wallet_record_list.
     */
    init {
        addItemType(0,R.layout.item_wallet_record_list)
    }

    override fun convert(holder: BaseViewHolder, item: WalletRecordListModel) {


        // amount_type 3 gets the green icon; every other value, including the default 0, gets the
        // red one.
        holder.setBackgroundResource(com.sydenex.worker.R.id.icon, if (item.amount_type==3)
            com.sydenex.worker.R.drawable.ic_wallet_record_green else com.sydenex.worker.R.drawable.ic_wallet_record_red)

        // amount is a Double formatted by the string template, so 12.5 shows as "12.5" and 100 as
        // "100.0".
        holder
            .setText(R.id.tv_title, item.description)
            .setText(R.id.tv_amount, "${item.amount}")
            .setText(R.id.tv_time, item.create_time)
            .setText(R.id.tv_status, item.record_status)
    }

}
