package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class MyWalletModel : BaseModel() {

    val deposit_amount: Double = 0.0

    val to_arrive_amount = 0.0

    /**
    总金额
     */
    val total_amount = 0.0

    /**
    提现账号
     */
    val withdraw_accounts:ArrayList<PayWayModel>? = null

    /**
    提现费率
     */
    val withdraw_fee = 0.0

    /**
    可提现金额
     */
    val withdrawable_amount = 0.0


    /**
     * Only a single int marker is written. createFromParcel reads exactly one int back, so the two
     * must change together.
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
