/*
 * Pairs an order status label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCOrderStatus implements Serializable {

    public String statusName;
    public int orderStatus;

    public RCOrderStatus(String statusName, int orderStatus) {
        this.statusName = statusName;
        this.orderStatus = orderStatus;
    }
}
