/*
 * Pairs a rent status label with an int code; the constructor sets both fields, which stay public.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMRentStatus implements Serializable {

    public String statusName;
    public int rentStatus;

    public CMRentStatus(String statusName, int rentStatus) {
        this.statusName = statusName;
        this.rentStatus = rentStatus;
    }
}
