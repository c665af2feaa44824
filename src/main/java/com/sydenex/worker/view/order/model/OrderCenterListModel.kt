package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：订单列表
 */
class OrderCenterListModel : BaseModel(), MultiItemEntity {

    val area: String? = null
    private var city: String? = null
    private var country: String? = null
    private var icon_url: String? = null
    val iconUrl: String?
        get() = icon_url
    val id: String? = null
    private var order_amount: String? = null
    val orderAmount: String?
        get() = order_amount
    /**
     * The only writable field, so a view can toggle it to remember whether the row is expanded. It
     * is not part of the parcel form, so a rebuilt copy starts false.
     */
    var isExpand = false
    private var order_status: String? = null
    private var room_type: String? = null
    val roomType: String?
        get() = room_type
    private var village_img: String? = null
    private var work_type: String? = null
    val workType: String?
        get() = work_type
    private var worker_address: String? = null
    val workerAddress: String?
        get() = worker_address
    private var worker_time: String? = null
    val workerTime: String?
        get() = worker_time
    private var order_goods: List<OrderGoodsModel>? = null
    /**
     * May be null as well as empty, so callers need to handle both cases before iterating.
     */
    val orderGoods : List<OrderGoodsModel>?
        get() = order_goods
    private var work_type_role: String? = null
    private var order_sn: String? = null

    override val itemType: Int
        get() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCenterListModel> =
            object : Parcelable.Creator<OrderCenterListModel> {
                override fun createFromParcel(`in`: Parcel): OrderCenterListModel? {
                    // Reads the marker int from writeToParcel and returns an instance holding only
                    // default values.
                    `in`.readInt()
                    return OrderCenterListModel()
                }

                override fun newArray(size: Int): Array<OrderCenterListModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
