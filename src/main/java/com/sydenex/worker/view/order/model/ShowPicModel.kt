package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

/**
 * 类描述：发表点赞照片
 */
class ShowPicModel(val path: String?, val type: Int) : BaseModel() {

    /**
     * Starts as an empty string and is not written to the parcel, so a copy made by CREATOR has it
     * empty again.
     */
    var imageUrl: String = ""
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order matters: path is written before type, matching CREATOR's readString followed by
        // readInt.
        out.writeString(path)
        out.writeInt(type)
    }

    companion object {
        /**
         * These are the allowed type values: ITEM_TYPE_ADD marks the add slot and ITEM_TYPE_PHOTO
         * marks a real photo.
         */
        const val ITEM_TYPE_ADD = 0
        const val ITEM_TYPE_PHOTO = 1
        @JvmField
        val CREATOR: Parcelable.Creator<ShowPicModel> =
            object : Parcelable.Creator<ShowPicModel> {
                override fun createFromParcel(`in`: Parcel): ShowPicModel? {
                    return ShowPicModel(`in`.readString(), `in`.readInt())
                }

                override fun newArray(size: Int): Array<ShowPicModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
