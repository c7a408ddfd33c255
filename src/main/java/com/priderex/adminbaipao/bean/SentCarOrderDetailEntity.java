/*
 * Holds the details of one car-delivery order as public fields on top of BaseEntity: source and
 * destination addresses with coordinates, the pre_at time window, linked trip, car, driver and
 * user ids, and several status codes.
 */
package com.priderex.adminbaipao.bean;

/**
 * description 送车订单 详情
 */

public class SentCarOrderDetailEntity extends BaseEntity {

    public String created_at;
    public String dest_address;
    public double dest_lat;
    public double dest_lng;
    public String pre_at;
    public String pre_at_end;
    public String src_address;
    public double src_lat;
    public double src_lng;
    public String t_trip_request_id;
    public String t_car_id;
    public int orderStatus;//1：待调度；2:已调度；3:已超时；
    public String t_driver_id;
    public int is_aduit;//1:待审核；2：已审核
    public String user_name;
    public int cust_status;
    public int driver_status;
    public String driver_name;
    public String t_user_id;
    public String trade_no;
}
