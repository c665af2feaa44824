package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class OrderFilterModel:BaseModel() {
    var value:String?=null
    var id:String?=null
    /**
     * Starts unchecked, and any object rebuilt by CREATOR is unchecked as well.
     */
    var isChecked = false
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderFilterModel> =
            object : Parcelable.Creator<OrderFilterModel> {
                override fun createFromParcel(`in`: Parcel): OrderFilterModel? {
                    `in`.readInt()
                    return OrderFilterModel()
                }

                override fun newArray(size: Int): Array<OrderFilterModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
