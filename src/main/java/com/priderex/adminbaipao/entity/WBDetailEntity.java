/*
 * Holds the details of one repair or maintenance record and its linked car. It covers the admin
 * who handled it, the shops, the current, next and reminder mileages, the dates, the fee, an
 * attached file and a memo. Mileages, dates and fees are all kept as strings as received.
 * maintain_type tells which kind of record it is.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 维修保养详情实体
 */

public class WBDetailEntity extends BaseEntity {

    // 保养记录id，修改时随实体提交
    public String t_car_maintain_id;
    public String trade_no;
    public String t_com_admin_id;
    public String com_admin_name;
    public String maintain_company;
    public String maintain_detail;
    public String current_mantain_mileage;
    public String next_mantain_mileage;
    public String remind_mantain_mileage;
    public String next_maintain_at;
    public String lease_at;
    public String return_at;
    public String estimate_time;
    public String real_fee;
    public String repair_company;
    public String repair_detail;
    public String repair_at;
    public String detail;
    public String file_url;
    public String memo;
    // 1维修 2保养
    public int maintain_type;
    public int status;

    // 关联车辆
    private TCarBean t_car;

    public TCarBean getT_car() {
        return t_car;
    }

    public void setT_car(TCarBean t_car) {
        this.t_car = t_car;
    }

    /**
     * The linked car carries only its plate number. Unlike the outer fields, it is private and
     * reached through an accessor pair.
     */
    public static class TCarBean extends BaseEntity {
        private String car_no;

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }
    }
}
