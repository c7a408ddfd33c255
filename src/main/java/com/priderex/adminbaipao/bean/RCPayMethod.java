/*
 * Pairs a pay method label with an int code, which is stored in the field named payStatus.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCPayMethod implements Serializable {


    public String typeName;
    public int payStatus;

    public RCPayMethod(String typeName, int payStatus) {
        this.typeName = typeName;
        this.payStatus = payStatus;

    }
}
