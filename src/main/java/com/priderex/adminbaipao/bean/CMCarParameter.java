/*
 * Serializable full record of one car. It holds id strings for its company, rent place, brand,
 * model, trip parameter and device, plus registration, rent, battery, location and document-image
 * fields. Beside the ids it can also hold the referenced rent place, brand and model objects, each
 * null until set. The insurance, contract and add-car records nest this type.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarParameter implements Serializable {

    public String t_car_id;
    public String t_company_id;
    public String t_rent_place_id;
    public String t_car_brand_id;
    public String t_car_model_id;
    public String t_trip_param_id;
    public String t_device_id;
    public int car_category;
    public String car_name;
    public String car_attribute;
    public String car_type;
    public int status;
    public String color;
    public String car_seat;
    public String car_no;
    public String memo;
    /**
     * Int code for the monthly rent type, with monthly_rent_mileage beside it; neither is checked
     * against the other here.
     */
    public int monthly_rent_type;
    public double monthly_rent_mileage;
    public int min_uantityof;

    public String carcase;
    public String engineno;
    public String drivingdate;
    public String buy_at;
    public String agreed_place;
    public String range;
    public String insurno;
    public String insur_type;
    public String oilno;
    public String extendone;
    public String extendtwo;
    public String driver_id;
    public String belong;
    public String rent_place_name;
    public String insurid;
    /**
     * Kept as a String, while min_uantityof above is an int.
     */
    public String uantityof;
    public int soon;
    public double lat;
    public double lng;
    public String car_reg_url;
    public String car_business_url;
    public String company_name;
    public int trip_status;
    public int is_rent;
    public String obd;


    /*** 车辆图片 ***/
    public String car_pic_url;


    public String drilicense;
    public String drilicense_back;
    public LocationBean t_rent_place;

    public CMCarBrand t_car_brand;
    public CMCarModel t_car_model;
}
