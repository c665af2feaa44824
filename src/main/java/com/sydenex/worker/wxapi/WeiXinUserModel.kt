/*
 * Carries the WeChat user fields across Parcel boundaries. writeToParcel and
 * CREATOR.createFromParcel must keep the same order: the success flag as one byte, then openid,
 * nickname, headimgurl and unionid as strings.
 */
package com.sydenex.worker.wxapi

import android.os.Parcel
import android.os.Parcelable

/**
 * The WeChat user that the sign-in chain posts on EventBus; isSuccess is false when it failed or
 * was cancelled.
 */
class WeiXinUserModel(var isSuccess: Boolean = false) : Parcelable {
    var openid: String? = null
    var nickname: String? = null
    var headimgurl: String? = null
    var unionid: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false, and createFromParcel reads any non-zero byte back as
        // true.
        parcel.writeByte(if (isSuccess) 1 else 0)
        parcel.writeString(openid)
        parcel.writeString(nickname)
        parcel.writeString(headimgurl)
        parcel.writeString(unionid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WeiXinUserModel> {
        override fun createFromParcel(parcel: Parcel): WeiXinUserModel = WeiXinUserModel(parcel.readByte() != 0.toByte()).apply {
            openid = parcel.readString()
            nickname = parcel.readString()
            headimgurl = parcel.readString()
            unionid = parcel.readString()
        }

        override fun newArray(size: Int): Array<WeiXinUserModel?> = arrayOfNulls(size)
    }
}
