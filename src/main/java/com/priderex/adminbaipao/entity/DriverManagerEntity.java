/*
 * Carries one driver's profile as public fields: identity and contact data, image URLs for
 * licence, ID card, car and head photos, licence dates, issuing body and permitted models, the
 * post certificate, department, post and company links, and account credentials. Dates, years and
 * IDs are kept as strings; only driver_status, audit_status, sex and status are ints.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * @desc: 驾照管理实体类
 */

public class DriverManagerEntity extends BaseEntity  {

    public String user_name;//用户名（必填项）
    public String post_name;
    public String mobile;//手机号（必填项）
    public String t_company_id;
    public String t_post_id;
    public String t_dept_id;
    public String t_driver_id;
    /**
     * driver_status and audit_status are separate int codes, and both default to 0 when unset.
     */
    public int driver_status;
    public String memo;
    public int audit_status;
    public String license_url;//驾驶证头像（必填项）
    public String license_url_back;//驾驶证反面（必填项）
    public String car_url;
    public String head_url;//头像（可选项）
    public String id_url;//身份证正面
    public String id_url_back;//身份证反面
    public String outside_status;//外驻类型（必填项）
    public String license_expire_date;//驾照到期时间（使用日期控件）
    public String license_audit_date;
    public String get_license_date;
    public String allow_driving_model;//准驾车型（必填项）
    public String driving_years;//驾车年限（必填项）
    public String id_card;//身份证号码
    public int sex;//性别
    public String birthday;//出生日期
    public String certifie_no;//岗位证号（必填项）
    public String license_org;
    public String license_no;
    public String certifie_url;
    public int status;
    public String member_code;
    public String dept_name;//部门名称（必填项）
    public String pwd;//密码（必填项）
    public String created_at;
    public String t_user_id;
}
