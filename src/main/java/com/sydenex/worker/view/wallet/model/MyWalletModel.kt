/*
 * Wallet summary parsed from JSON by Gson: deposit, pending and total amounts, the withdraw fee,
 * the withdrawable amount and the list of withdraw accounts. Java callers reach that list through
 * getPayWayList. Its Parcelable support writes and reads a single int, so a copy restored from a
 * parcel holds only the default field values.
 */
package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sydenex.worker.base.BaseModel

class MyWalletModel : BaseModel() {

    /**
     * Each field maps to the JSON key in its SerializedName; a key missing from the response
     * leaves the initial 0.0 or null.
     */
    @SerializedName("deposit_amount") val depositAmount: Double = 0.0

    @SerializedName("to_arrive_amount") val toArriveAmount = 0.0

    /**
    总金额
     */
    @SerializedName("total_amount") val totalAmount = 0.0

    /**
    提现账号
     */
    @SerializedName("withdraw_accounts") @get:JvmName("getPayWayList") val withdrawAccounts:ArrayList<PayWayModel>? = null

    /**
    提现费率
     */
    @SerializedName("withdraw_fee") val withdrawFee = 0.0

    /**
    可提现金额
     */
    @SerializedName("withdrawable_amount") val withdrawableAmount = 0.0


    /**
     * writeToParcel writes one marker int, which createFromParcel reads back to keep the parcel
     * position in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyWalletModel> = object : Parcelable.Creator<MyWalletModel> {
            override fun createFromParcel(parcel: Parcel): MyWalletModel {
                parcel.readInt()
                return MyWalletModel()
            }

            override fun newArray(size: Int): Array<MyWalletModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
