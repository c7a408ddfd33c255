/*
 * Pairs an insurance type label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CIInsuranceType implements Serializable {

    public String typeName;
    public int typeStatus;

    public CIInsuranceType(String typeName, int typeStatus) {
        this.typeName = typeName;
        this.typeStatus = typeStatus;
    }
}
