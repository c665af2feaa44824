package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：产品类型
 */
class OrderGoodsModel : BaseModel() {

    private var goods_img: String? = null
    val goodsImg: String?
        get() = goods_img
    private var goods_name: String? = null
    val goodsName: String?
        get() = goods_name
    private var goods_number: Int? = null
    /**
     * A nullable Int, so a missing quantity stays null rather than 0. Callers must handle null
     * before doing arithmetic with it.
     */
    val goodsNumber: Int?
        get() = goods_number
    private var shop_price: String? = null
    val shopPrice: String?
        get() = shop_price
    private var total_price: String? = null
    val totalPrice: String?
        get() = total_price
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderGoodsModel> =
            object : Parcelable.Creator<OrderGoodsModel> {
                override fun createFromParcel(`in`: Parcel): OrderGoodsModel? {
                    // Reads the one int and returns a model whose fields are all null.
                    `in`.readInt()
                    return OrderGoodsModel()
                }

                override fun newArray(size: Int): Array<OrderGoodsModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
