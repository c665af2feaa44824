/*
 * Tree node for a region picker: each node has an id, a display name and a list of child regions,
 * and getPickerViewText hands the name to the picker. Parceling recurses: writeList writes each
 * child through this same writeToParcel, and readList rebuilds the children using the RegionBean
 * class loader.
 */
package com.sydenex.worker.view.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class RegionBean implements Parcelable, IPickerViewData {

    private String name_id;
    private String name;
    private List<RegionBean> sub_list;

    @Override
    public String getPickerViewText() {
        return this.name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RegionBean{" +
                "name_id='" + name_id + '\'' +
                ", name='" + name + '\'' +
                ", sub_list=" + sub_list +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getNameId() {
        return name_id;
    }

    public RegionBean() {
    }

    public List<RegionBean> getSubList() {
        return sub_list;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this node.
     */
    public void setSubList(List<RegionBean> sub_list) {
        this.sub_list = sub_list;
    }

    public RegionBean(Parcel in) {
        this.name_id = in.readString();

        this.name = in.readString();
        // sub_list is assigned a new ArrayList before it is read into. An instance rebuilt from a
        // Parcel therefore holds a non-null list, while the no-arg constructor leaves it null.
        in.readList(this.sub_list = new ArrayList(), RegionBean.class.getClassLoader());
    }

    public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel source) {
            return new RegionBean(source);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name_id);
        dest.writeString(this.name);
        dest.writeList(this.sub_list);
    }
}
