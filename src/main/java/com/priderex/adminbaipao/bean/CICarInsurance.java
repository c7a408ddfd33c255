/*
 * Serializable record of one car insurance policy: company, fee, policy dates and number, accident
 * and reported-case counts, and an end status. It also carries a nested car record and the query
 * keyword, expiry flag and paging values in the same object. Dates are kept as plain strings and
 * are not parsed here.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CICarInsurance implements Serializable {

    public String t_insurance_id;
    public String pic_url;
    public String trade_no;
    public String car_no;
    public String insurance_com;
    public double insurance_fee;
    public String insurance_date;
    public String insurance_no;
    public String expiry_date;
    public String remark;
    public int accident_count;
    public int reported_case_count;
    public int end_status;
    public String end_at;
    public String manager;
    public String created_at;
    public String t_car_id;
    public String extendone;
    public String extendtwo;
    public String t_company_id;
    public String insurance_type;
    /**
     * Nested car record; null until assigned.
     */
    public CMCarParameter t_car;
    public String manager_name;

    public String expiry_date_end_at;



    /*** 查询关键字 ***/
    public String query_keyword;

    /*** 查询过期标志 ***/
    public boolean query_expiry_flag;

    /*** 分页参数 ***/
    public int PageIndex;
    public int PageSize;
    public int pageTotal;

}
