/*
 * Pairs a rent type label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCRentType implements Serializable {

    public String typeName;
    public int rentType;

    public RCRentType(String typeName, int rentType) {
        this.typeName = typeName;
        this.rentType = rentType;
    }
}
