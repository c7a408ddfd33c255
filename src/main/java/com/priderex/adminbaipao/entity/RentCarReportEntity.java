package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 租车统计报表
 */

public class RentCarReportEntity extends BaseEntity {
    /**
     * Counts are doubles, not ints, so compare them with care when testing equality.
     */
    public String _date;   //日期
    public double car_count;//车辆总数
    public double rent_car_order_count;//租车订单数
    public double hourly_rent_order_count;//短时租订单数
    public double monthly_rent_order_count;//长租订单数
    public double total_amount;//总金额
    public double discount_amount;//优惠金额
    /**
     * No code here derives discount_percent from discount_amount and total_amount; the two are
     * stored independently.
     */
    public double discount_percent;//优惠比例
    public double real_fee_amount;//实付金额
    public double hourly_rent_amount;//短时租原租车金额
    public double hourly_rent_discount_amount;//短时租优惠金额
    public double hourly_rent_real_amount;//短时租实付金额
    public double monthly_rent_amount;//长租原租车金额
    public double monthly_rent_discount_amount;//长租优惠金额
    public double monthly_rent_real_amount;//长租实付金额
    public double average_real_fee;//平均每天实付
}
