package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 年检乡详情
 */

public class YIYearlyInspection implements Serializable {
    /**
     * t_annual_id;//年检ID
     * t_car_id;//年检车辆id
     * car_no;//车牌号
     * t_company_id;//公司ID
     * end_status;//结束状态，是否已经结束了： 1：未结束 2：已结束 3：年检证过期
     * end_at;//结束时间，已经结束了的时候的时间
     * query_keyword;//查询关键字，不需要赋值
     * query_expiry_flag;//查询过期标记。不需要赋值
     * PageSize;//分页参数，不需要赋值
     * PageIndex;//分页参数，不需要赋值
     * expiry_date_end_at;//过期时间，不需要赋值。
     * expiry_date;//过期时间
     * last_inspect_date;//上次年检时间
     * last_inspect_org;//上次年检机构
     * annual_no;//年检ID
     * manager_name;//操作人姓名
     * manager;//操作人ID
     * annual_date;//年检时间
     * annual_fee;//年检费用
     * yearly_inspect_doc;//年检证证件照
     * dmv;//车管所
     * remark;//备注
     * yearly_inspect_org;//年检机构
     * created_at;//创建时间
     * extendone;//扩展1
     * extendtwo;//扩展2
     * trade_no;//中间码，对客户可见 可见创建员工公司的唯一编号
     * pageTotal;
     * t_car;
     */
    public String t_annual_id;
    public String t_car_id;
    public String car_no;
    public String t_company_id;
    /**
     * Only codes 1 to 3 are documented; an absent value stays at 0.
     */
    public int end_status;
    public String end_at;
    /**
     * The query and paging fields are marked above as needing no value; they are carried for
     * requests, not shown to the user.
     */
    public String query_keyword;
    /**
     * A boolean defaults to false, so leaving it unset is the same as sending false.
     */
    public boolean query_expiry_flag;
    public String PageSize;
    public String PageIndex;
    public String expiry_date_end_at;


    public String expiry_date;
    public String last_inspect_date;
    public String last_inspect_org;
    public String annual_no;
    public String manager_name;
    public String manager;
    public String annual_date;
    /**
     * Defaults to "0" rather than null, so the fee reads as zero until it is set; it is a String
     * and must be parsed before any arithmetic.
     */
    public String annual_fee = "0";
    public String yearly_inspect_doc;
    public String dmv;
    public String remark;
    public String yearly_inspect_org;
    public String created_at;
    public String extendone;
    public String extendtwo;

    public String trade_no;
    public String pageTotal;
    /**
     * Nested car data may be null when the source omits it.
     */
    public CMCarParameter t_car;

}
