/*
 * Carries seven string fields between Android components by implementing Parcelable. A Parcel
 * holds values by position and not by name, so writeToParcel and the Parcel constructor must visit
 * the fields in the same order. CREATOR is what the framework calls to rebuild an instance or to
 * allocate a typed array.
 */
package com.sydenex.worker.view.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceSignModel implements Parcelable {

    public String order_no;
    public String nonce;
    public String sign;
    public String appid;
    public String user_id;
    public String version;
    public String face_id;


    public FaceSignModel(Parcel in) {
        order_no = in.readString();
        nonce = in.readString();
        sign = in.readString();
        appid = in.readString();
        user_id = in.readString();
        version = in.readString();
        face_id = in.readString();
    }


    /**
     * The write order mirrors the constructor, so a new field has to go in at the same position in
     * both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_no);
        dest.writeString(nonce);
        dest.writeString(sign);
        dest.writeString(appid);
        dest.writeString(user_id);
        dest.writeString(version);
        dest.writeString(face_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceSignModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new FaceSignModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new FaceSignModel[size];
        }
    };
}
