/*
 * Describes one car. Only t_car_id and car_no are public. The other attributes cover model, brand,
 * device, insurance, place, location and mileage settings; they are private, and the class
 * declares no methods to reach them.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * 车牌号实体
 */

public class WBCarNoEntity extends BaseEntity {

    public String t_car_id;
    public String car_no;
    /**
     * From here down every field is private. Flags and counts mix types: trip_status and
     * car_category are ints, while status, is_rent and the mileage values are doubles.
     */
    private String car_type;
    private String car_name;
    private double range;
    private String color;
    private String carcase;
    private String engineno;
    private String oilno;
    private String insurno;
    private String t_trip_param_id;
    private String t_company_id;
    private String t_car_model_id;
    private String t_car_brand_id;
    private String t_device_id;
    private String driver_id;
    private String car_seat;
    private String insurid;
    private String extendone;
    private String extendtwo;
    private String t_rent_place_id;
    private String car_attribute;
    private int trip_status;
    private int car_category;
    private String drilicense;
    private String drilicense_back;
    private double is_rent;
    private String belong;
    private String insur_type;
    private double agreed_place;
    private double monthly_rent_type;
    private double uantityof;
    private double min_uantityof;
    private double status;
    private double soon;
    private double lat;
    private double lng;
    private double obd;
    private double monthly_rent_mileage;

}
