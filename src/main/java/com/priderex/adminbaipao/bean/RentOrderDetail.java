/*
 * Holds one rental or vehicle-use request's details as a plain Serializable data holder: amounts,
 * mileage readings, location, dates kept as strings, and status codes. Most fields are public and
 * also have getter/setter pairs that read and write the same field with no checks or conversion,
 * so a write through either path is seen by the other. Only car_no is private, so outside code can
 * reach it only through getCar_no and setCar_no.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 租车和用车申请  详情
 */

public class RentOrderDetail implements Serializable
{
    /**
     * Kept apart from mileage_start and mileage_end; nothing here computes one from the others, so
     * whoever fills the object must keep the three consistent.
     */
    public double mileage;//里程数
    public String request_id;//订单id。
    /**
     * Dates such as this one and lease_at are raw strings; no parsing or format check happens in
     * this class.
     */
    public String return_at;//归还日期
    public String mobile;//手机号码。
    /**
     * total_fee, real_fee and the other fee fields are plain doubles with no rounding and no
     * relation between them enforced here.
     */
    public double total_fee; //总金额。
    public String car_name; //车辆型号。
    public String lease_at; //租用日期。
    public String leaseplace; //租用地点。
    public double score_fee;//使用积分。
    /**
     * Stored as given; nothing in this class applies it to total_fee to produce real_fee.
     */
    public double discount; //折扣。
    public double real_fee; //实收
    public double coupon_fee;//优惠券
    /**
     * Any other int, including the default 0 when never set, is stored and returned as-is.
     */
    public int soon;//1，预约 2预约单转租车单
    public double cross_return_fee; //跨站点还车费用
    public String car_img;
    /**
     * Longitude and latitude default to 0.0 when unset, which cannot be told apart from a real
     * coordinate of zero.
     */
    public double lng;//经度。
    public double mileage_start;//开始里程。
    public double mileage_end;//结束里程。
    public double lat;//纬度。
    public int uantityof;//租用数量。
    public String trade_no;//订单编号
    public String user_name;//用户姓名。
    public double givemoney_fee;//赠送金额。
    /**
     * No set of values is defined in this class; an unset status stays 0.
     */
    public int status; /*状态*/
    public double range; /*范围*/
    private String car_no;


    public String getCar_no()
    {
        return car_no;
    }

    public void setCar_no(String car_no)
    {
        this.car_no = car_no;
    }




    /**
     * These accessors wrap public fields and add no validation; for example setLng(200) stores 200
     * even though it lies outside the longitude range.
     */
    public double getLng()
    {
        return lng;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public double getLat()
    {
        return lat;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }


    public double getDiscount()
    {
        return discount;
    }

    public void setDiscount(double discount)
    {
        this.discount = discount;
    }

    public int getSoon()
    {
        return soon;
    }

    public void setSoon(int soon)
    {
        this.soon = soon;
    }

    public double getScore_fee()
    {
        return score_fee;
    }

    public void setScore_fee(double score_fee)
    {
        this.score_fee = score_fee;
    }

    public String getRequest_id()
    {
        return request_id;
    }

    public void setRequest_id(String request_id)
    {
        this.request_id = request_id;
    }

    public String getCar_name()
    {
        return car_name;
    }

    public void setCar_name(String car_name)
    {
        this.car_name = car_name;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getTrade_no()
    {
        return trade_no;
    }

    public void setTrade_no(String trade_no)
    {
        this.trade_no = trade_no;
    }

    public String getCar_img()
    {
        return car_img;
    }

    public void setCar_img(String car_img)
    {
        this.car_img = car_img;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public String getLeaseplace()
    {
        return leaseplace;
    }

    public void setLeaseplace(String leaseplace)
    {
        this.leaseplace = leaseplace;
    }

    public String getLease_at()
    {
        return lease_at;
    }

    public void setLease_at(String lease_at)
    {
        this.lease_at = lease_at;
    }

    public String getReturn_at()
    {
        return return_at;
    }

    public void setReturn_at(String return_at)
    {
        this.return_at = return_at;
    }

    public double getMileage()
    {
        return mileage;
    }

    public void setMileage(double mileage)
    {
        this.mileage = mileage;
    }

    public double getMileage_start()
    {
        return mileage_start;
    }

    public void setMileage_start(double mileage_start)
    {
        this.mileage_start = mileage_start;
    }

    public double getMileage_end()
    {
        return mileage_end;
    }

    public void setMileage_end(double mileage_end)
    {
        this.mileage_end = mileage_end;
    }

    public double getTotal_fee()
    {
        return total_fee;
    }

    public void setTotal_fee(double total_fee)
    {
        this.total_fee = total_fee;
    }

    public double getGivemoney_fee()
    {
        return givemoney_fee;
    }

    public void setGivemoney_fee(double givemoney_fee)
    {
        this.givemoney_fee = givemoney_fee;
    }

    public double getCoupon_fee()
    {
        return coupon_fee;
    }

    public void setCoupon_fee(double coupon_fee)
    {
        this.coupon_fee = coupon_fee;
    }

    public double getCross_return_fee()
    {
        return cross_return_fee;
    }

    public void setCross_return_fee(double cross_return_fee)
    {
        this.cross_return_fee = cross_return_fee;
    }

    public double getReal_fee()
    {
        return real_fee;
    }

    public void setReal_fee(double real_fee)
    {
        this.real_fee = real_fee;
    }

    public int getUantityof()
    {
        return uantityof;
    }

    public void setUantityof(int uantityof)
    {
        this.uantityof = uantityof;
    }

    public double getRange()
    {
        return range;
    }

    public void setRange(double range)
    {
        this.range = range;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Accepts any int without checking it against known states.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }


}
