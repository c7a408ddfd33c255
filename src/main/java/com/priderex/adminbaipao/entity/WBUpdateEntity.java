/*
 * Holds the fields of a repair or maintenance record for editing. It carries both the maintenance
 * and the repair record ids, along with the company, the car and its plate number, all as public
 * fields.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 维修保养修改实体
 */

public class WBUpdateEntity extends BaseEntity {

    public String t_car_maintain_id;
    public String t_car_repair_id;
    public String t_company_id;
    public String t_car_id;
    public String car_no;
    public String trade_no;
    public String t_com_admin_id;
    public String com_admin_name;
    public String maintain_company;
    public String maintain_detail;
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
    public TCarBean t_car;

    /**
     * The linked car holds only its plate number, as a public field like the rest of this entity.
     */
    public static class TCarBean extends BaseEntity {
        public String car_no;
    }
}
