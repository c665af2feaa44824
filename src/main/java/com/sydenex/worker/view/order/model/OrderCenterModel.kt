package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：订单集合
 */
class OrderCenterModel: BaseModel() {

    val list: List<OrderCenterListModel>? = null
    val maxPage: Int = 0
    val total: Int = 0
    private var currPage: Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCenterModel> =
            object : Parcelable.Creator<OrderCenterModel> {
                override fun createFromParcel(`in`: Parcel): OrderCenterModel? {
                    // Pairs with writeToParcel: one int goes in and one int comes out.
                    `in`.readInt()
                    return OrderCenterModel()
                }

                override fun newArray(size: Int): Array<OrderCenterModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
