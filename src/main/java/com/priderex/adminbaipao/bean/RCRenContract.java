/*
 * Serializable rent contract record. It holds ids, the car number, fee and deposit amounts as
 * doubles, rent and pay type codes, and phase (instalment) schedule fields. It also holds mileage
 * limits and driver contact details, plus a nested car record and query fields for keyword and
 * expiry filtering. Dates are kept as unparsed strings.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCRenContract implements Serializable {

    public String t_carrent_id;
    public String trade_no;
    public String car_no;
    public String t_car_id;
    public double total_fee;
    public double deposit_amt;
    public double real_fee;

    public int rent_type;

    public double first_pay_amt;
    public String first_monthly_pay_at;
    public int phase_count;
    public double phase_fee;
    public String collect_rent_day;
    public double monthly_pay_amt;
    public String phase_at;
    public int phase_expired_days;
    public String return_at;
    public double mileage_start;
    public double mileage_max;
    public int pay_type;
    public String pay_at;
    public String start_at;
    public String driver_name;
    public String mobile;
    public String created_at;


    public String extendone;
    public String extendtwo;

    public String t_company_id;
    public int status;
    /**
     * Kept as a String, while the contract's own status is an int.
     */
    public String phase_status;
    public int phase_index;
    public int online;
    public CMCarParameter t_car;

    public String query_keyword;

    /*** 查询过期标志 ***/
    public boolean query_expiry_flag;

}
