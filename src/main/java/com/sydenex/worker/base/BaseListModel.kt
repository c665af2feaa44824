/*
 * Parcelable holder for the paging state of a list response. The secondary constructor and
 * writeToParcel must keep the same field order (total, then currPage, then maxPage), because
 * Parcel reads values back by position.
 */
package com.sydenex.worker.base

import android.os.Parcel
import android.os.Parcelable

class BaseListModel<T> : Parcelable {
    var currPage: Int = 0
        private set

    var maxPage: Int = 0
        private set

    val list: List<T>? = null

    private var total: Int = 0

    constructor()

    constructor(parcel: Parcel) {
        total = parcel.readInt()
        currPage = parcel.readInt()
        maxPage = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(currPage)
        parcel.writeInt(maxPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named companion acts as the static CREATOR that Android looks up, and restored instances
     * are typed as BaseListModel<Any>.
     */
    companion object CREATOR : Parcelable.Creator<BaseListModel<Any>> {
        override fun createFromParcel(parcel: Parcel): BaseListModel<Any> {
            return BaseListModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseListModel<Any>?> {
            return arrayOfNulls(size)
        }
    }
}
