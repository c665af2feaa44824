/*
 * Holds one resolved address: display names, ids, and the position of each level in the region
 * picker lists. The edit fragment copies the names into its region text and the ids and indices
 * into its own fields.
 */
package com.sydenex.worker.view.address.model

import android.os.Parcel
import android.os.Parcelable

import com.sydenex.worker.base.BaseModel

class MyAddressInfo : BaseModel() {
    var provinceName: String? = null
    var cityName: String? = null
    var countryName: String? = null

    var provinceId: String? = null
    var cityId: String? = null
    var countryId: String? = null

    /**
     * Each index defaults to 0, the first entry of its level.
     */
    var provinceIndex = 0
    var cityIndex = 0
    var countryIndex = 0

    /**
     * Only the marker int 1 is written; CREATOR reads it back and returns an empty instance.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<MyAddressInfo> {
        override fun createFromParcel(parcel: Parcel): MyAddressInfo {
            parcel.readInt()
            return MyAddressInfo()
        }

        override fun newArray(size: Int): Array<MyAddressInfo?> {
            return arrayOfNulls(size)
        }
    }
}
