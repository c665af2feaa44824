/*
 * Parcelable, Gson-mapped description of one withdraw account or pay way: its id, a numeric
 * bank_type, bank and branch names, account number and holder name. bankType decides how
 * PayWayListAdapter labels and decorates the row. A list of these is passed through a Bundle into
 * SeletePayWayDialog, so the parcel round trip has to reproduce every field.
 */
package com.sydenex.worker.view.wallet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sydenex.worker.base.BaseModel

class PayWayModel(
    @SerializedName("account_id") val accountId: String?,
    @SerializedName("bank_type") val bankType: Int,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("open_account_bank") val openAccountBank: String?,
    @SerializedName("bank_account") val bankAccount: String?,
    @SerializedName("bank_user_name") val bankUserName: String?,

) : BaseModel(){
    /**
     * The write order is string, int, then four strings; createFromParcel reads in the same order,
     * so any change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeInt(bankType)
        parcel.writeString(bankName)
        parcel.writeString(openAccountBank)
        parcel.writeString(bankAccount)
        parcel.writeString(bankUserName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayWayModel> = object : Parcelable.Creator<PayWayModel> {
            override fun createFromParcel(parcel: Parcel): PayWayModel {
                // Arguments are read positionally, so the read order must equal the constructor
                // parameter order and writeToParcel's order.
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
