/*
 * Holds one department record: its ID, full and short name, remark, owning company ID, int status,
 * creation time and two extension strings.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * 部门实体类
 */

public class DepartEntity extends BaseEntity {

    public int status;
    public String t_dept_id;
    public String created_at;
    public String extendone;
    public String extendtwo;
    public String deptname;
    public String deptshortname;
    public String t_company_id;
    public String deptremark;
}
