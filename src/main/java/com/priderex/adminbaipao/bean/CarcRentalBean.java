/*
 * Holds one car-rental order as read from JSON. Its fields keep the server's snake_case names, so
 * accessors such as getTrade_no match those keys. It also carries hasChecked, the row's selection
 * state in a list.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 租车订单
 */
public class CarcRentalBean implements Serializable {

    /**
     * Id of the rental request, keyed exactly as t_rent_request_id.
     */
    private String t_rent_request_id;
    // 订单号
    private String trade_no;
    private String car_name;
    private String car_no;
    // 租车人
    private String name;
    private String mobile;
    /**
     * Kept as the raw string from the response, not parsed into a date.
     */
    private String created_at;
    /**
     * Pick-up and return places are given as ids, and only the pick-up place also has a name, in
     * leaseplace.
     */
    private String lease_place_id;
    private String return_place_id;
    // 取车租赁点名称
    private String leaseplace;
    // 订单状态
    private int status;
    // 列表中是否选中（界面状态）
    private boolean hasChecked;

    public String getT_rent_request_id() {
        return t_rent_request_id;
    }

    public void setT_rent_request_id(String t_rent_request_id) {
        this.t_rent_request_id = t_rent_request_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLease_place_id() {
        return lease_place_id;
    }

    public void setLease_place_id(String lease_place_id) {
        this.lease_place_id = lease_place_id;
    }

    public String getReturn_place_id() {
        return return_place_id;
    }

    public void setReturn_place_id(String return_place_id) {
        this.return_place_id = return_place_id;
    }

    public String getLeaseplace() {
        return leaseplace;
    }

    public void setLeaseplace(String leaseplace) {
        this.leaseplace = leaseplace;
    }

    /**
     * An int status code; this class gives its values no meaning.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * hasChecked is false until setHasChecked is called, and its accessors name the bean property
     * hasChecked.
     */
    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
