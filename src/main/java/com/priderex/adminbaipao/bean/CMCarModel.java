/*
 * Serializable car model record; t_car_brand_id holds the id of its CMCarBrand, and car_type is an
 * int code.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarModel implements Serializable{

    public String t_car_model_id;
    public String model_name;
    public String pic;
    public int car_type;
    public String description;
    public String t_car_brand_id;
    public String extendone;
    public String extendtwo;
}
