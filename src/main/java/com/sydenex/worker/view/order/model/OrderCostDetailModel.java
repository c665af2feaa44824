/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields an instance equal to one made with the no-arg constructor.
 */
package com.sydenex.worker.view.order.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 费用细节
 */
public class OrderCostDetailModel implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderCostDetailModel() {
    }

    /**
     * Must consume exactly what writeToParcel wrote, which is nothing. Any field added needs a
     * matching write and read.
     */
    public OrderCostDetailModel(Parcel in) {
    }

    public static final Creator<OrderCostDetailModel> CREATOR = new Creator<OrderCostDetailModel>() {
        @Override
        public OrderCostDetailModel createFromParcel(Parcel source) {
            return new OrderCostDetailModel(source);
        }

        @Override
        public OrderCostDetailModel[] newArray(int size) {
            return new OrderCostDetailModel[size];
        }
    };
}
