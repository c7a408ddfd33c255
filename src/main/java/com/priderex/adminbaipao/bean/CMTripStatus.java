/*
 * Pairs a trip status label with an int code; the constructor takes the name first and then the
 * code, the reverse of the field order.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMTripStatus implements Serializable {

    public int tripStatus;
    public String statusName;

    public CMTripStatus(String statusName, int tripStatus) {
        this.tripStatus = tripStatus;
        this.statusName = statusName;
    }
}
