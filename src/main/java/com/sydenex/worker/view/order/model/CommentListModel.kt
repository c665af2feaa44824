package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class CommentListModel: BaseModel() {

    private var id: String? = null
    private var record_id: String? = null
    private var user_id: String? = null
    private var add_time: String? = null
    /**
     * Only reads add_time. The class itself never assigns it, so it stays null unless it is set
     * from outside.
     */
    val addTime: String?
        get() = add_time
    val avatar: String? = null
    val content: String? = null
    val name: String? = null
    private var worker_type: String? = null
    val workerType: String?
        get() = worker_type

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentListModel> =
            object : Parcelable.Creator<CommentListModel> {
                override fun createFromParcel(`in`: Parcel): CommentListModel? {
                    // Must read exactly the one int that writeToParcel writes, or later reads from
                    // the same parcel would be shifted.
                    `in`.readInt()
                    return CommentListModel()
                }

                override fun newArray(size: Int): Array<CommentListModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
