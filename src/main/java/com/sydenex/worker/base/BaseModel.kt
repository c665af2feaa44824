/*
 * Open Parcelable base that writes a single int marker and restores itself by reading and
 * discarding that int, so only the marker crosses the parcel.
 */
package com.sydenex.worker.base

import android.os.Parcel
import android.os.Parcelable

open class BaseModel() : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseModel> =
                object : Parcelable.Creator<BaseModel> {
                    override fun createFromParcel(parcel: Parcel): BaseModel {
                        // Consumes the marker written by writeToParcel, keeping the parcel
                        // position aligned.
                        parcel.readInt()
                        return BaseModel()
                    }

                    override fun newArray(size: Int): Array<BaseModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
