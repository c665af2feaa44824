package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class WalletRecordDetailModel : BaseModel() {
    /**
    金额
     */
    val amount = 0.0

    val amount_status = 0

    val amount_type = 0

    /**
    变更时间
     */
    val create_time: String? = null

    /**
    明细记录
     */
    private val description: String? = null

    /**
    收支记录id
     */
    private val id: String? = null
    private val payment_flow: String? = null

    val record_no: String? = null

    /**
    记录状态
     */
    val record_status: String? = null

    val relation_no: String? = null

    /**
    交易类型
     */
    val transaction_type: String? = null

    /**
    提现金额
     */
    private val withdraw_amount = 0.0

    /**
    提现费率
     */
    private val withdraw_fee = 0.0


    /**
     * Only a single int marker is written. createFromParcel reads exactly that one int, so both
     * sides must stay paired.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletRecordDetailModel> = object : Parcelable.Creator<WalletRecordDetailModel> {
            // Consumes the marker int written by writeToParcel and returns a new default instance.
            override fun createFromParcel(parcel: Parcel): WalletRecordDetailModel {
                parcel.readInt()
                return WalletRecordDetailModel()
            }

            override fun newArray(size: Int): Array<WalletRecordDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
