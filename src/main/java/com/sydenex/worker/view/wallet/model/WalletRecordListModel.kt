/*
 * One row of the wallet record list, filled by Gson; field names are the JSON keys as written, in
 * snake case. It is a MultiItemEntity whose itemType is fixed at 0, the single type
 * WalletRecordListAdapter registers. Its Parcelable part writes and reads one int only, so
 * parcelled copies carry default values.
 */
package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sydenex.worker.base.BaseModel

class WalletRecordListModel : BaseModel(),MultiItemEntity {
    /**
    金额
     */
    val amount = 0.0

    /**
     * WalletRecordListAdapter reads this: 3 selects the green record icon, and anything else
     * selects the red one.
     */
    val amount_type = 0

    /**
    变更时间
     */
    val create_time: String? = null

    /**
    明细记录
     */
    val description: String? = null

    /**
    收支记录id
     */
    val id: String? = null
    private val record_no: String? = null

    /**
    记录状态
     */
    val record_status: String? = null
    private val relation_no: String? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Must stay 0 to match the only layout registered in WalletRecordListAdapter.
     */
    override val itemType: Int
        get() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletRecordListModel> = object : Parcelable.Creator<WalletRecordListModel> {
            override fun createFromParcel(parcel: Parcel): WalletRecordListModel {
                parcel.readInt()
                return WalletRecordListModel()
            }

            override fun newArray(size: Int): Array<WalletRecordListModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
