package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class OrderListServer : BaseModel() {

    val list: List<OrderListModel>? = null
    val maxPage: Int = 0
    private var currPage: Int = 0
    private var total: Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListServer> =
            object : Parcelable.Creator<OrderListServer> {
                override fun createFromParcel(`in`: Parcel): OrderListServer? {
                    // Must match the single writeInt in writeToParcel so the parcel cursor stays
                    // in step.
                    `in`.readInt()
                    return OrderListServer()
                }

                override fun newArray(size: Int): Array<OrderListServer?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
