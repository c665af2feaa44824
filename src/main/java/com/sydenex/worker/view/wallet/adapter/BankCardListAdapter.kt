/*
 * Shows each bound bank card as one item_bind_bank_card row. The row's only bound view is the name
 * text, which maskSuffix builds from the card's bank name and account.
 */
package com.sydenex.worker.view.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.model.PayWayModel
import app.core.util.maskSuffix
import java.util.ArrayList

/**
 * 描述:绑定银行卡列表适配器
 */
class BankCardListAdapter(datas: ArrayList<PayWayModel>) : BaseQuickAdapter<PayWayModel, BaseViewHolder>(
    R.layout.item_bind_bank_card,
    datas
) {

    override fun convert(holder: BaseViewHolder, item: PayWayModel) {
        holder.setText(R.id.tv_name, maskSuffix(item.bankName, item.bankAccount))
    }
}
