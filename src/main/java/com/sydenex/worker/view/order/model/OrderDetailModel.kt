package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：订单详情
 */
class OrderDetailModel: BaseModel() {

    val area: String? = null
    val butler: WorkMember? = null
    val city: String? = null
    val country: String? = null
    val designer: WorkMember? = null
    private var id: String? = null
    /**
     * Held as a Double that defaults to 0.0, unlike the String amount in OrderCenterListModel.
     */
    private var order_amount: Double = 0.0
    val orderAmount: Double
        get() = order_amount
    private var order_goods: List<OrderGoodsModel>? = null
    val orderGoods: List<OrderGoodsModel>?
        get() = order_goods
    private var order_sn: String? = null
    val orderSn: String?
        get() = order_sn
    private var order_status: String? = null
    private var room_type: String? = null
    val roomType: String?
        get() = room_type
    private var show_button: Int = 0
    /**
     * An Int flag rather than a Boolean. It is 0 when unset, and any meaning of other values is
     * left to the code that reads it.
     */
    val showButton: Int
        get() = show_button
    private var show_click_in: Int = 0
    val showClickIn: Int
        get() = show_click_in
    val user: WorkMember? = null
    private var village_img: String? = null
    val villageImg: String?
        get() = village_img
    private var work_type: String? = null
    val workType: String?
        get() = work_type
    private var work_tips: String? = null
    val workTips: String?
        get() = work_tips
    private var worker_address: String? = null
    val workerAddress: String?
        get() = worker_address
    private var worker_time: String? = null
    val workerTime: String?
        get() = worker_time

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * A person attached to the order, with a nickname and a phone number. It is a separate
     * parcelable type with its own CREATOR.
     */
    class WorkMember: BaseModel() {

        private var nick_name: String? = null
        val nickName: String?
            get() = nick_name
        val phone: String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WorkMember> =
                object : Parcelable.Creator<WorkMember> {
                    override fun createFromParcel(`in`: Parcel): WorkMember? {
                        // Reads the int written by WorkMember.writeToParcel.
                        `in`.readInt()
                        return WorkMember()
                    }

                    override fun newArray(size: Int): Array<WorkMember?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailModel> =
            object : Parcelable.Creator<OrderDetailModel> {
                override fun createFromParcel(`in`: Parcel): OrderDetailModel? {
                    // Reads the single int and returns a default instance. No WorkMember is read
                    // here, so butler, designer and user come back null.
                    `in`.readInt()
                    return OrderDetailModel()
                }

                override fun newArray(size: Int): Array<OrderDetailModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
