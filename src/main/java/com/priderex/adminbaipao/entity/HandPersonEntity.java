/*
 * Holds a handling person's account data. Most fields are private and the class declares no
 * methods, so in plain Java only true_name and t_com_admin_id can be read or set from other
 * classes.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * 经手人实体类
 */

public class HandPersonEntity extends BaseEntity{

    private String username;
    private String psw;
    private double is_rec_notify;
    private String t_post_id;
    private String t_dept_id;
    private String t_company_id;
    private double status;
    private String created_at;
    private String extendone;
    private String extendtwo;
    private String commany;
    public String true_name;
    public String  t_com_admin_id;
}
