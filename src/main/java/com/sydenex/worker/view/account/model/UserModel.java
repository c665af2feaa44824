/*
 * Holds a user profile with its binding flags, passes it between components as a Parcelable, and
 * folds newer data into an existing instance through merge. The Parcel constructor and
 * writeToParcel cover all sixteen fields in one fixed order, so a new field needs matching
 * positions in both. merge is the only method that copies fields selectively.
 */
package com.sydenex.worker.view.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import core.common.util.MergeUtils;

public class UserModel implements Parcelable {

    public String user_id;
    public String phone;
    public String nick_name;
    public String avatar;
    public String identify_status;
    public String access_token;

    public int bind_weixin;
    public int bind_zfb;

    public int work_type_status;
    public String level;
    public String real_name;
    public String worker_desc;

    public String invite_code;

    public String work_type_id;
    public String work_type_name;
    public String construction_type;

    /**
     * Requires a non-null model. The first six strings are taken only where MergeUtils.shouldCopy
     * allows. The next six fields are always overwritten. invite_code and the three
     * work_type/construction fields are never touched. Returns this so calls can be chained.
     */
    public UserModel merge(UserModel model) {
        if (MergeUtils.shouldCopy(this, model.user_id)) {
            this.user_id = model.user_id;
        }
        if (MergeUtils.shouldCopy(this, model.phone)) {
            this.phone = model.phone;
        }
        if (MergeUtils.shouldCopy(this, model.nick_name)) {
            this.nick_name = model.nick_name;
        }
        if (MergeUtils.shouldCopy(this, model.avatar)) {
            this.avatar = model.avatar;
        }
        if (MergeUtils.shouldCopy(this, model.identify_status)) {
            this.identify_status = model.identify_status;
        }
        if (MergeUtils.shouldCopy(this, model.access_token)) {
            this.access_token = model.access_token;
        }
        // These six are copied with no check. A source whose level, real_name or worker_desc is
        // null clears the value held here, and the int flags take the source's value even when it
        // is the default 0.
        this.bind_weixin = model.bind_weixin;
        this.bind_zfb = model.bind_zfb;
        this.work_type_status = model.work_type_status;
        this.level = model.level;
        this.real_name = model.real_name;
        this.worker_desc = model.worker_desc;
        return this;
    }

    @Override
    public String toString() {
        // Only the first six string fields appear here; the flags, level, names, invite code and
        // work-type fields are left out of the text.
        return "UserModel{" +
                "user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", identify_status='" + identify_status + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(phone);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeString(identify_status);
        dest.writeString(access_token);
        // The three ints sit between strings, so the constructor must call readInt at exactly
        // these positions or every later string shifts.
        dest.writeInt(this.bind_weixin);
        dest.writeInt(this.bind_zfb);
        dest.writeInt(this.work_type_status);
        dest.writeString(this.level);
        dest.writeString(this.real_name);
        dest.writeString(this.worker_desc);
        dest.writeString(this.invite_code);
        dest.writeString(this.work_type_id);
        dest.writeString(this.work_type_name);
        dest.writeString(this.construction_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every string null and every int 0, for callers that fill fields directly or merge
     * data into it.
     */
    public UserModel() {
    }

    /**
     * Reads back in the order writeToParcel wrote. If the orders differ, every later field gets
     * the wrong value.
     */
    public UserModel(Parcel in) {
        this.user_id = in.readString();
        this.phone = in.readString();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        this.identify_status = in.readString();
        this.access_token = in.readString();
        this.bind_weixin = in.readInt();
        this.bind_zfb = in.readInt();
        this.work_type_status = in.readInt();
        this.level = in.readString();
        this.real_name = in.readString();
        this.worker_desc = in.readString();
        this.invite_code = in.readString();
        this.work_type_id = in.readString();
        this.work_type_name = in.readString();
        this.construction_type = in.readString();
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
