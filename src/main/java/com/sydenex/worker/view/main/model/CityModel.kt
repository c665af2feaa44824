/*
 * Holds one city entry (id, display name, pinyin, list item type) that can be used as an indexed
 * entity, a multi-type adapter item and a Parcel. Equality, hashing and the parcel format all use
 * the same four fields in the same order, so CREATOR must read them back in the order
 * writeToParcel writes them.
 */
package com.sydenex.worker.view.main.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.common.widget.index.entity.IndexEntity

class CityModel(
    var cityId: String,
    var cityName: String,
    private var cityPinyin: String,
    override val itemType: Int
) : IndexEntity, MultiItemEntity, Parcelable {


    override fun setCityPinyin(pinyin: String) {
        cityPinyin = pinyin
    }

    /**
     * The index field and the display name are the same property, so setting one changes what
     * getIndexField returns.
     */
    override fun setIndexField(indexField: String) {
        cityName = indexField
    }

    override fun getIndexField(): String = cityName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CityModel) return false

        if (cityId != other.cityId) return false
        if (cityName != other.cityName) return false
        if (cityPinyin != other.cityPinyin) return false
        return itemType == other.itemType
    }

    /**
     * Uses the same four fields as equals, so objects that are equal always give the same hash.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * cityId.hashCode() + cityName.hashCode()) + cityPinyin.hashCode()) + itemType

    override fun toString(): String =
        "CityModel(cityId=$cityId, cityName=$cityName, cityPinyin=$cityPinyin, itemType=$itemType)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cityId)
        out.writeString(cityName)
        out.writeString(cityPinyin)
        out.writeInt(itemType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CityModel> {
            // The non-null assertions hold because writeToParcel only writes the non-null String
            // fields.
            override fun createFromParcel(parcel: Parcel): CityModel? = CityModel(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt()
            )

            override fun newArray(size: Int): Array<CityModel?> = arrayOfNulls(size)
        }
    }


}
