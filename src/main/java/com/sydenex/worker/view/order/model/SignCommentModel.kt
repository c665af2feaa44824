package com.sydenex.worker.view.order.model

import android.os.Parcel
import android.os.Parcelable
import com.sydenex.worker.base.BaseModel

class SignCommentModel(val type: Int): BaseModel() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is the only state, so writing it alone lets CREATOR rebuild an equal row; for
        // example, type 1 comes back as a footer.
        out.writeInt(type)
    }

    companion object {
        const val TYPE_COMMENT_ITEM = 0
        const val TYPE_COMMENT_FOOTER = 1
        @JvmField
        val CREATOR: Parcelable.Creator<SignCommentModel> =
            object : Parcelable.Creator<SignCommentModel> {
                override fun createFromParcel(`in`: Parcel): SignCommentModel? {
                    return SignCommentModel(`in`.readInt())
                }

                override fun newArray(size: Int): Array<SignCommentModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
