package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 违章处理 详情
 */

public class WZCarViolation implements Serializable {
    /**
     * request_id;//订单id 不可以编辑
     * picture1;//上报照片 不可以编辑
     * picture2;//上报照片 不可以编辑
     * picture3;//上报照片 不可以编辑
     * time;//上报驾驶员时间 不可以编辑
     * legalnum;//记分 不可以编辑
     * handle_time;//申请时间 不可以编辑
     * illegalid;//违章编号 不可以编辑
     * driver_name;//驾驶员姓名 不可以编辑
     * mobile;//手机号码 不可以编辑
     * violation_type;//违章类型 不可以编辑
     * agency;//代办机构 不可以编辑
     * price;//罚款 不可以编辑
     * address;//违章地址
     * car_no;//车牌号
     * t_car_id;//车辆ID
     * t_company_id;//公司ID
     * handlefee;//手续费
     * canhandle;//可否处理 0:不可以 1:可以
     * ishandle;//是否已处理
     */

    public String request_id;
    public String picture1;
    public String picture2;
    public String picture3;
    public String time;
    public String legalnum;
    public String handle_time;
    public String illegalid;
    public String driver_name;
    public String mobile;
    public String violation_type;
    public String agency;
    /**
     * price and handlefee are doubles while legalnum is a String; only the numeric fields can be
     * summed directly.
     */
    public double price;
    public String address;
    public String car_no;
    public String t_car_id;
    public String t_company_id;
    public double handlefee;
    /**
     * The documented values are 0 and 1, but as a String they must be compared as text, not as
     * numbers.
     */
    public String canhandle;
    public int ishandle;

    /**
     * The fields from here on are not covered by the list above.
     */
    public String id;
    public int status;
    public String sys_trade_no;

    public String trade_no;
    public String create_date;
    public String manager_name;
    public String content;
    public String time_start;
    public String time_end;
    public String remark;
    public String PageIndex;
    public int score;
    public String t_com_admin_id;

}
