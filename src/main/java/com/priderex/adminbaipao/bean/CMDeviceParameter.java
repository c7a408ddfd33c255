/*
 * Serializable device record. Its t_car_id and t_company_id tie it to a car and a company, and it
 * can hold a nested CMDeviceType.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMDeviceParameter implements Serializable {

    public String t_device_id;
    public String device_sn;
    public String device_code;
    public String device_card_number;
    public String t_device_type_id;
    public String t_car_id;
    public String t_company_id;

    public CMDeviceType t_device_type;
}
