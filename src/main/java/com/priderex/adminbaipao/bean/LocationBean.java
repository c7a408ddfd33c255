/*
 * Holds one rental place from the server: its id, name and address, plus a checked flag used only
 * by the UI. When a place is selected, RentPlaceListFragment takes its id as placeId and sends it
 * with each list request.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 租赁点
 */
public class LocationBean implements Serializable {

    // 租赁点id
    private String t_rent_place_id;
    // 租赁点名称
    private String name;
    // 地址
    private String address;
    // 列表中是否选中（界面状态）
    private boolean hasChecked;

    public String getT_rent_place_id() {
        return t_rent_place_id;
    }

    public void setT_rent_place_id(String t_rent_place_id) {
        this.t_rent_place_id = t_rent_place_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
