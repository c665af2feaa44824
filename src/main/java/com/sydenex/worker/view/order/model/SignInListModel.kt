package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class SignInListModel: BaseModel() {

    private var clock_in_date: String? = null
    private var comment_num: Int = 0
    var commentNum: Int
        get() = comment_num
        set(value) {
            comment_num = value
        }
    val content: String? = null
    val id: String? = null
    /**
     * A nullable list of image addresses that may also be empty, so check it before indexing.
     */
    val imgs: List<String>? = null
    private var is_like: Int = 0
    /**
     * An Int rather than a Boolean, and the class puts no range on it. Which values mean "liked"
     * is decided by the code that reads it.
     */
    var isLike: Int
        get() = is_like
        set(value) {
            is_like = value
        }
    private var like_num: Int = 0
    /**
     * The setter stores the value exactly as given. Keeping it in step with isLike, for example
     * raising it from 5 to 6 when liking, is up to the caller.
     */
    var likeNum: Int
        get() = like_num
        set(value) {
            like_num = value
        }
    private var order_id: String? = null
    private var submit_time: String? = null
    private var user_id: String? = null
    private var worker_id: String? = null
    private var worker_avatar: String? = null
    val workerAvatar: String?
        get() = worker_avatar
    private var update_time: String? = null
    val updateTime: String?
        get() = update_time
    private var worker_name: String? = null
    val workerName: String?
        get() = worker_name
    private var worker_type: String? = null
    val workerType: String?
        get() = worker_type

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInListModel> =
            object : Parcelable.Creator<SignInListModel> {
                override fun createFromParcel(`in`: Parcel): SignInListModel? {
                    // Reads the single int from writeToParcel and returns an object with zero
                    // counters and null fields.
                    `in`.readInt()
                    return SignInListModel()
                }

                override fun newArray(size: Int): Array<SignInListModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
