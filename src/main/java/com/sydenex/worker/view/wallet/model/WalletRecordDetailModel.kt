/*
 * Detail of one wallet income or expense record as parsed by Gson: amount, status and type codes,
 * time, reference numbers and withdraw figures. Fields without SerializedName use their property
 * name as the JSON key. The private fields have no getter, so Gson's reflection is what fills
 * them. Parcel support carries one int only, so a parcelled copy has default values.
 */
package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sydenex.worker.base.BaseModel

class WalletRecordDetailModel : BaseModel() {
    /**
    金额
     */
    val amount = 0.0

    @SerializedName("amount_status") val amountStatus = 0

    @SerializedName("amount_type") val amountType = 0

    /**
    变更时间
     */
    @SerializedName("create_time") val createTime: String? = null

    /**
    明细记录
     */
    private val description: String? = null

    /**
    收支记录id
     */
    private val id: String? = null
    /**
     * The snake-case name serves as the JSON key, since no SerializedName is given.
     */
    private val payment_flow: String? = null

    @SerializedName("record_no") val recordNo: String? = null

    /**
    记录状态
     */
    @SerializedName("record_status") val recordStatus: String? = null

    @SerializedName("relation_no") val relationNo: String? = null

    /**
    交易类型
     */
    @SerializedName("transaction_type") val transactionType: String? = null

    /**
    提现金额
     */
    private val withdraw_amount = 0.0

    /**
    提现费率
     */
    private val withdraw_fee = 0.0


    /**
     * Writes one marker int, which createFromParcel reads before returning a fresh, default-valued
     * instance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletRecordDetailModel> = object : Parcelable.Creator<WalletRecordDetailModel> {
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
