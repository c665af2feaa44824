/*
 * Row data for an order list adapter. Private fields are exposed only through getters. getItemType
 * reports itemType, which starts at 0 and is never changed inside this class, so every row asks
 * for view type 0.
 */
package com.sydenex.worker.view.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderListModel implements MultiItemEntity {

    private String id;
    private String order_sn;
    private String room_type;
    private String work_type_role;
    private String order_status;
    private String work_type;
    private String area;
    private String village_img;
    /**
     * The amount is held as a double, so callers get a binary floating-point value and must do
     * their own rounding when showing money.
     */
    private double order_amount;
    private String worker_address;
    private String icon_url;
    private String worker_time;

    private String country;
    private String city;

    private int show_click_in;

    /**
     * Returns the raw integer; this class gives its values no meaning, so callers decide how each
     * one maps to a button state.
     */
    public int getShowButton() {
        return show_button;
    }

    private int show_button;

    /**
     * Same as getShowButton: the int comes back unchanged, and callers interpret it.
     */
    public int getShowClickIn() {
        return show_click_in;
    }

    private int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return order_sn;
    }

    public String getRoomType() {
        return room_type;
    }


    public String getOrderStatus() {
        return order_status;
    }

    public String getWorkType() {
        return work_type;
    }

    public String getArea() {
        return area;
    }

    public String getVillageImg() {
        return village_img;
    }

    public double getOrderAmount() {
        return order_amount;
    }

    public String getWorkerAddress() {
        return worker_address;
    }

    public String getWorkerTime() {
        return worker_time;
    }
}
