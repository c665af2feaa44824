/*
 * Gson model for an area response. It holds an optional nested address record plus lists of
 * province and city ids read from limit_province_id and limit_city_id. Both classes extend
 * BaseModel and parcel only a marker: writeToParcel writes the int 1 and no field. Each CREATOR
 * reads that int and returns a new instance whose fields are all null.
 */
package com.sydenex.worker.view.address.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import com.sydenex.worker.base.BaseModel

class AreaInfoBean : BaseModel() {
    val info: AddressInfo? = null
    @SerializedName("limit_city_id") val limitCityId: List<String>? = null
    @SerializedName("limit_province_id") val limitProvinceId: List<String>? = null


    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(1)
    }

    /**
     * Nested record with region ids under two key sets (city_id and province_id, and the
     * address_*_id keys), a detail line and region names.
     */
    class AddressInfo : BaseModel() {
        val countries: List<String>? = null
        @SerializedName("city_id") val cityId: String? = null
        @SerializedName("province_id") val provinceId: String? = null
        /**
         * Read from country_ids as a single String, unlike countries, which is a list.
         */
        @SerializedName("country_ids") val countryIds: String? = null
        @SerializedName("address_province_id") val addressProvinceId:String? = null
        @SerializedName("address_city_id") val addressCityId: String? = null
        @SerializedName("address_country_id") val addressCountryId:String? = null
        @SerializedName("address_detail") val addressDetail:String? = null
        val city: String? = null
        private val province: String? = null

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
        override fun createFromParcel(parcel: Parcel): AreaInfoBean {
            parcel.readInt()
            return AreaInfoBean()
        }

        override fun newArray(size: Int): Array<AreaInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
