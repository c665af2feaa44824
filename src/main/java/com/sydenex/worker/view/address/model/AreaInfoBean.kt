package com.sydenex.worker.view.address.model

import android.os.Parcel
import android.os.Parcelable

import com.sydenex.worker.base.BaseModel

/**
 * Parceling writes one int and reads one int back. The two methods must stay in step.
 */
class AreaInfoBean : BaseModel() {
    val info: AddressInfo? = null
    val limit_city_id: List<String>? = null
    val limit_province_id: List<String>? = null


    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(1)
    }

    class AddressInfo : BaseModel() {
        val countries: List<String>? = null
        val city_id: String? = null
        val province_id: String? = null
        val country_ids: String? = null
        val address_province_id:String? = null
        val address_city_id: String? = null
        val address_country_id:String? = null
        val address_detail:String? = null
        val city: String? = null
        private val province: String? = null

        /**
         * Android finds the Parcelable creator through the static field named CREATOR, so the
         * companion must keep that name.
         */
        companion object CREATOR : Parcelable.Creator<AddressInfo> {
            override fun createFromParcel(parcel: Parcel): AddressInfo {
                parcel.readInt()
                return AddressInfo()
            }

            override fun newArray(size: Int): Array<AddressInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<AreaInfoBean> {
        /**
         * The returned instance keeps only the default null field values.
         */
        override fun createFromParcel(parcel: Parcel): AreaInfoBean {
            parcel.readInt()
            return AreaInfoBean()
        }

        override fun newArray(size: Int): Array<AreaInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
