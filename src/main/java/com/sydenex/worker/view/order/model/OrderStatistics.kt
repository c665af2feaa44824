package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：订单统计
 */
class OrderStatistics: BaseModel() {

    /**
     * The only count that is public directly; the other counts go through camelCase getters over
     * snake_case fields.
     */
    val finished: Int = 0
    private var under_construction: Int = 0
    val underConstruction: Int
        get() = under_construction
    private var wait_accepted: Int = 0
    val waitAccepted: Int
        get() = wait_accepted
    private var wait_construction: Int = 0
    val waitConstruction: Int
        get() = wait_construction
    private var all: Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatistics> =
            object : Parcelable.Creator<OrderStatistics> {
                override fun createFromParcel(`in`: Parcel): OrderStatistics? {
                    // Reads the marker int and yields an object with every count at 0.
                    `in`.readInt()
                    return OrderStatistics()
                }

                override fun newArray(size: Int): Array<OrderStatistics?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
