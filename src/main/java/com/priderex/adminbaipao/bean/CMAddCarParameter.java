/*
 * Serializable wrapper that carries a car record and its device record together.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMAddCarParameter implements Serializable{

    // 车辆参数
    public CMCarParameter t_car;

    // 设备
    public CMDeviceParameter t_device;

}
