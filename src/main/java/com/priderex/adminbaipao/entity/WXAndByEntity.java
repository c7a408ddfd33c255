/*
 * Holds a car maintenance or repair record as public fields. The first block covers maintenance
 * and repair details, dates, mileages and status codes. The second block identifies the car,
 * company, admin, brand and model, and holds the repair fee and current mileage.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 维修保养实体
 */

public class WXAndByEntity extends BaseEntity {

    public String t_car_maintain_id;
    public String maintain_company;
    public String estimate_time_start;
    public String estimate_time_end;
    /**
     * Mileage values are stored as strings, so they must be parsed before any numeric comparison
     * or arithmetic.
     */
    public String current_mantain_mileage;
    public String last_mantain_mileage;
    public String regular_mantain_mileage;
    public String remind_mantain_mileage;
    public String next_mantain_mileage;
    public String memo;
    public String maintain_detail;
    /**
     * maintain_type, end_status, status and mstatus are separate int codes, each defaulting to 0.
     */
    public int maintain_type;
    public int end_status;
    public String lease_at_start;
    public String return_at_start;
    public String return_at_end;
    public String file_url;
    public String picture1;
    public String created_at;
    public int pageIndex;
    public String repair_detail;
    public String detail;
    public int status;
    public String next_maintain_at;
    public String repair_at;
    public String lease_at;
    public String return_at;
    public String estimate_time;
    public String trade_no;
    public int mstatus;


    /**
     * real_fee is a string as well, not a number.
     */
    public String t_car_id;
    public String car_no;
    public String t_company_id;
    public String t_com_admin_id;
    public String brand_name;
    public String model_name;
    public String t_car_repair_id;
    public String repair_company;
    public String real_fee;
    public String current_mileage;
}
