package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * One photo from a rental pickup or return; request_type and request_index together decide which
 * set it belongs to.
 */
public class RCCarImg implements Serializable {

    public String t_car_img_id; // 车辆图片ID
    public String trade_no; // 流水号
    public String request_type; // 类型,1：提车，2：退车
    public String request_id; // 请求ID
    public String request_index; // before:提车前照片,after：提车后照片
    public String img_url; // 图片地址
    public String create_date; // 创建时间
    public String remarks; // 备注
    public String t_company_id; // 公司ID
    public int sort_id; // 排序

    /**
     * UI selection flag held as an int; it is not part of the stored record.
     */
    public int hasSelected;


}
