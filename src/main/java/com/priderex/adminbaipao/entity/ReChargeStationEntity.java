/*
 * Holds one station record: name, address, contact, owning company, open flag, discount,
 * coordinates, GPS province, city and county, five image slots, status and distance.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 充电站
 */

public class ReChargeStationEntity extends BaseEntity {

    public String t_rent_place_id;
    public String user_name;
    public String address;
    public String t_company_id;
    public String t_company_name;
    public int is_open;
    public String name;
    public String telephone;
    /**
     * lat and lng are doubles, unlike the text fields, and default to 0.0 when unset.
     */
    public double lat;
    public double lng;
    /**
     * These related-record fields are typed Object, so their contents carry no compile-time type
     * and need a cast before use.
     */
    public Object t_rent_request;
    public Object t_return_request;
    public Object t_car;
    public Object t_leasecar_info;
    public Object t_company;
    public String gpscity;
    public String gpscounty;
    public String gpsprovince;
    public int discount;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public String created_at;
    public int status;
    public String extendone;
    public String extendtwo;
    public int dist;
}
