package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class PayWayModel(
    val account_id: String?,
    val bank_type: Int,
    val bank_name: String?,
    val open_account_bank: String?,
    val bank_account: String?,
    val bank_user_name: String?,

) : BaseModel(){
    /**
     * The write order must match the argument order in createFromParcel. bank_type is the only
     * int; the five strings may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account_id)
        parcel.writeInt(bank_type)
        parcel.writeString(bank_name)
        parcel.writeString(open_account_bank)
        parcel.writeString(bank_account)
        parcel.writeString(bank_user_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayWayModel> = object : Parcelable.Creator<PayWayModel> {
            // Reads the fields in the same order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): PayWayModel {
                return PayWayModel(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    )
            }

            override fun newArray(size: Int): Array<PayWayModel?> {
                return arrayOfNulls(size)
            }
        }
    }




}
