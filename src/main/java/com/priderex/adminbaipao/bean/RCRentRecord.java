/*
 * Serializable payment record for a rent contract, linked through t_carrent_id, with an amount, a
 * pay type code and an int status.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCRentRecord implements Serializable {


    public String t_carrent_pay_id;
    public int pay_type; // 支付方式 1 微信 2 支付宝 3 现金
    public double pay_amt;
    public String create_at;
    public String pay_at;
    public String t_carrent_id;
    public String t_company_id;
    public int status;

    public String t_user_id;


}
