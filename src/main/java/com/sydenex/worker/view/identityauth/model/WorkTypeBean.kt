/*
 * Holds one work type's id, name, description and two image URLs as nullable strings, and lets
 * Android pass it between components through a Parcel. writeToParcel and the CREATOR's
 * createFromParcel form a pair that must write and read the same five strings in the same order.
 */
package com.sydenex.worker.view.identityauth.model

import android.os.Parcel
import android.os.Parcelable

import com.sydenex.worker.base.BaseModel

class WorkTypeBean : BaseModel {

    val id: String?
    val name: String?
    val description: String?
    val icon_url: String?
    val img_url: String?

    constructor(id: String?, name: String?, description: String?, icon_url: String?, img_url: String?) : super() {
        this.id = id
        this.name = name
        this.description = description
        this.icon_url = icon_url
        this.img_url = img_url
    }

    // 重写writeToParcel 方法，将数据写入外部提供的Parcel中
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The field order here is the wire format: createFromParcel reads positionally, so a
        // reordered or added field must change both methods identically.
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(icon_url)
        out.writeString(img_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkTypeBean> = object : Parcelable.Creator<WorkTypeBean> {
            // 重写createFromParcel 方法，从Parcel 中读取数据，返回WorkTypeBean 对象
            override fun createFromParcel(source: Parcel): WorkTypeBean {
                // The five reads are passed straight into the constructor's parameter order, which
                // matches the write order above.
                return WorkTypeBean(source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString())
            }

            // 重写newArray 方法
            override fun newArray(size: Int): Array<WorkTypeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
