/*
 * Holds one accident record as public fields: place, loss amount, description, responsibility and
 * its type, processing result and notes, five picture slots, car, driver, insurer and company
 * references, and compensation. The record fields sit beside the paging fields pageSize, pageIndex
 * and pageTotal.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * 事故实体类
 */
public class AccidentEntity extends BaseEntity {

    public String accident_address;
    public String losses_amount;
    public String accident_info;
    public String responsibility;
    public String process_result;
    public String picture;
    public String car_no;
    public String t_company_id;
    public String responsibility_type;
    public String driver;
    public String service_address;
    public String created_at;
    public String process_info;
    public String picture2;
    /**
     * Like status and accident_type, the paging ints default to 0 when they are not set, so a 0
     * cannot be told apart from a missing value.
     */
    public int pageSize;
    public String picture3;
    public String extendtwo;
    public String picture4;
    public String picture5;
    public String extendone;
    public String accident_date;
    public int accident_type;
    public String insurance_company;
    public int pageIndex;
    public int status;
    public String compensation;
    public int pageTotal;
    public String mobile;
    public String number;
    public String people;
    public String t_accident_id;
    public String remark;
    public String t_car_id;
}
