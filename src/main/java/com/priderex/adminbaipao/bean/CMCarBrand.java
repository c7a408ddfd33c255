/*
 * Serializable car brand record of public strings; a CMCarModel points to it through
 * t_car_brand_id.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarBrand implements Serializable{

    public String t_car_brand_id;
    public String brand_name;
    public String pic;
    public String firstword;
    public String description;
    public String extendone;
    public String extendtwo;
}
