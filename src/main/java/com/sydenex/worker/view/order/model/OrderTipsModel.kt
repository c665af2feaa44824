package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：订单提示
 */
class OrderTipsModel: BaseModel() {

    val content: String? = null
    private var relative_time: String? = null
    /**
     * Returns relative_time exactly as stored; no formatting or parsing happens here.
     */
    val relativeTime: String?
        get() = relative_time

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTipsModel> =
            object : Parcelable.Creator<OrderTipsModel> {
                override fun createFromParcel(`in`: Parcel): OrderTipsModel? {
                    // Reads the int written by writeToParcel and returns a model whose content and
                    // time are null.
                    `in`.readInt()
                    return OrderTipsModel()
                }

                override fun newArray(size: Int): Array<OrderTipsModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
