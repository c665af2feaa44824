/*
 * Holds one order line with private id, goods image, goods count, order serial and price fields,
 * none of which has an accessor. Its parcel form is a single int: writeToParcel writes it, and
 * CREATOR reads it back and returns a new default instance.
 */
package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class ClockOrderModel: BaseModel() {

    private var id: String? = null
    private var goods_img: String? = null
    private var goods_number: Int? = null
    private var order_sn: String? = null
    private var shop_price: String? = null
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClockOrderModel> =
            object : Parcelable.Creator<ClockOrderModel> {
                override fun createFromParcel(`in`: Parcel): ClockOrderModel? {
                    // Reads back exactly the one int that writeToParcel wrote, so the parcel
                    // position stays aligned for any data that follows in the same parcel.
                    `in`.readInt()
                    return ClockOrderModel()
                }

                override fun newArray(size: Int): Array<ClockOrderModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
