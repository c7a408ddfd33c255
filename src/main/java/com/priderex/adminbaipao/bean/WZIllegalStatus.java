/*
 * Pairs a display name with an int status code, both set by the single constructor and left public
 * and mutable.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * describe:违章响应的状态
 */

public class WZIllegalStatus implements Serializable {
    public String statusName;
    public int status;

    public WZIllegalStatus(String name, int status) {
        this.statusName = name;
        this.status = status;
    }
}
