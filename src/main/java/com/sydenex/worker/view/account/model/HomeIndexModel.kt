/*
 * Holds a home screen payload: waiting orders, one live work item, advertisement entries and a
 * top-ten ranking, each as a private nullable field. Nothing in this class assigns the fields, so
 * they keep their starting null or 0.0 unless filled from outside it. Only the top ten, waiting
 * orders and live work have getters. Parceling carries a single int marker, so the lists and
 * objects are not kept across a Parcel round trip.
 */
package com.sydenex.worker.view.account.model

import android.os.Parcel
import android.os.Parcelable

import com.sydenex.worker.base.BaseModel

class HomeIndexModel : BaseModel()
{

    private var wait_take_order: List<WaitTakeOrder>? = null

    private var work_live: WorkLive? = null

    /**
     * No getter reads this list, so it is not reachable from outside the class.
     */
    private var adv_list: List<AdvList>? = null

    private var top10: List<Top10>? = null

    fun getTop10(): List<Top10>?
    {
        return top10
    }

    fun getWaitTakeOrder(): List<WaitTakeOrder>?
    {
        return wait_take_order
    }

    fun getWorkLive(): WorkLive?
    {
        return work_live
    }

    /**
     * Summary of an order still waiting to be taken, with its amount defaulting to 0.0 when unset.
     */
    class WaitTakeOrder
    {

        private var order_amount = 0.0
        private var work_type: String? = null


        private var country: String? = null

        fun getCountry(): String?
        {
            return country
        }

        fun getOrderAmount(): Double
        {
            return order_amount
        }

        fun getWorkType(): String?
        {
            return work_type
        }
    }

    class WorkLive
    {

        private var id: String? = null
        private var order_amount = 0.0
        private var work_type: String? = null
        private var worker_address: String? = null
        private var village_img: String? = null

        fun getId(): String?
        {
            return id
        }

        fun getOrderAmount(): Double
        {
            return order_amount
        }

        fun getWorkType(): String?
        {
            return work_type
        }

        fun getWorkerAddress(): String?
        {
            return worker_address
        }

        fun getVillageImg(): String?
        {
            return village_img
        }
    }

    /**
     * Has no getters, so its image size, title and link fields cannot be read from outside.
     */
    class AdvList
    {

        private var img_width: String? = null
        private var title: String? = null
        private var img_height: String? = null
        private var img_url: String? = null
        private var url: String? = null
        private var title_status: String? = null
    }

    /**
     * Ranking entry whose total_amount defaults to 0.0 when unset.
     */
    class Top10
    {

        private var total_amount = 0.0
        private var worker_type_name: String? = null
        private var worker_id: String? = null

        private var name: String? = null

        fun getName(): String?
        {
            return name
        }

        fun getTotalAmount(): Double
        {
            return total_amount
        }

        fun getWorkerTypeName(): String?
        {
            return worker_type_name
        }

    }

    /**
     * Writes one int and none of the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeInt(1)
    }

    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeIndexModel>
        {
            override fun createFromParcel(parcel: Parcel): HomeIndexModel
            {
                // Consumes the marker so the parcel position matches what writeToParcel wrote,
                // then returns an empty instance.
                parcel.readInt()
                return HomeIndexModel()
            }

            override fun newArray(size: Int): Array<HomeIndexModel?>
            {
             // Unfilled slots of the requested size, as the Parcelable.Creator contract expects.
             return arrayOfNulls(size)
            }

        }
    }

}
