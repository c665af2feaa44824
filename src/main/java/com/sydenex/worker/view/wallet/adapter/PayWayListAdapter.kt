/*
 * Renders the pay ways a user can pick from as item_pay_way rows. Each row's label and icon are
 * both chosen by bankType: 1 and 3 map to fixed wallet strings and logos, and every other value is
 * treated as a bank card.
 */
package com.sydenex.worker.view.wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.model.PayWayModel
import app.core.util.mContext
import app.core.util.maskSuffix
import java.util.ArrayList

/**
 * 描述:银行卡支付列表
 */
class PayWayListAdapter(list: ArrayList<PayWayModel>?) : BaseQuickAdapter<PayWayModel, BaseViewHolder>(
    R.layout.item_pay_way,
    list
) {

    override fun convert(holder: BaseViewHolder, item: PayWayModel) {

        holder.setText(
            R.id.tv_name, when (item.bankType) {
                // mContext is forced non-null here, so it must be set before a type 1 or 3 row
                // binds, or the call throws.
                1 -> mContext!!.getString(R.string.wallet_pay_way_alipay)
                3 -> mContext!!.getString(R.string.wallet_pay_way_wechat)
                else -> if (item.bankName != null) {
                    maskSuffix(item.bankName, item.bankAccount) ?: ""
                } else {
                    ""
                }

            }
        )

        // Uses the same bankType split as the label, so the icon and text stay paired; any type
        // other than 1 or 3 gets the generic card drawable.
        holder.setBackgroundResource(
            R.id.icon, when (item.bankType) {
                1 -> {
                    R.mipmap.logo_alipay
                }
                3 -> {
                    R.mipmap.logo_wechat
                }
                else -> {
                    R.drawable.ic_bank_card_small
                }
            }
        )

    }
}
