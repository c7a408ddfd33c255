/*
 * JavaBean for one order option: a name, an int tag, an int status and a checked flag, all private
 * behind getters and setters. The no-argument constructor leaves the name null, both ints zero and
 * the flag false. The four-argument constructor sets all of them at once.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RentMainOrder implements Serializable {

    private String orderName;
    private int orderTag;
    private int orderStatus;
    private boolean hasCheckec;

    public RentMainOrder() {

    }

    public RentMainOrder(String orderName, int orderTag, int orderStatus, boolean hasCheckec) {
        this.orderName = orderName;
        this.orderTag = orderTag;
        this.orderStatus = orderStatus;
        this.hasCheckec = hasCheckec;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(int orderTag) {
        this.orderTag = orderTag;
    }

    /**
     * The boolean getter uses the is-prefix form, so bean tools see the property as hasCheckec.
     */
    public boolean isHasCheckec() {
        return hasCheckec;
    }

    public void setHasCheckec(boolean hasCheckec) {
        this.hasCheckec = hasCheckec;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
