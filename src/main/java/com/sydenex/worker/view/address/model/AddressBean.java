/*
 * Address record that serves both as a list item (MultiItemEntity) and as a Parcelable passed
 * between components. All sixteen fields are strings. writeToParcel writes them in a fixed order
 * that differs from the declaration order, and the Parcel constructor reads them back in that same
 * written order. getItemType returns 0 for every instance, so an adapter sees one view type for
 * all addresses.
 */
package com.sydenex.worker.view.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddressBean implements MultiItemEntity, Parcelable {

    private String id;
    private String full_name;
    private String phone;
    private String address;
    private String province_name;
    private String city_name;
    private String county_name;
    private String village_name;
    private String house_no;
    private String is_default;
    private String province_id;
    private String city_id;
    private String county_id;
    private String house_area;
    private String user_id;
    private String receive_address;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.full_name);
        dest.writeString(this.phone);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.county_name);
        dest.writeString(this.village_name);
        dest.writeString(this.house_no);

        dest.writeString(this.is_default);
        dest.writeString(this.province_id);
        dest.writeString(this.city_id);
        dest.writeString(this.county_id);
        dest.writeString(this.house_area);
        dest.writeString(this.user_id);

        // address is declared fourth but written after user_id. The constructor reads it at the
        // same position, so both must be reordered together.
        dest.writeString(this.address);

        // receive_address is written last, and the constructor likewise reads it last.
        dest.writeString(this.receive_address);
    }

    public AddressBean() {
    }

    /**
     * readString gives back null for a string written as null, so unset fields survive the round
     * trip as null.
     */
    public AddressBean(Parcel in) {
        this.id = in.readString();
        this.full_name = in.readString();
        this.phone = in.readString();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.county_name = in.readString();
        this.village_name = in.readString();
        this.house_no = in.readString();
        this.is_default = in.readString();
        this.province_id = in.readString();
        this.city_id = in.readString();
        this.county_id = in.readString();
        this.house_area = in.readString();
        this.user_id = in.readString();

        this.address = in.readString();

        this.receive_address = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
