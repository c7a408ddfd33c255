/*
 * Pairs a record status label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class RCRecordStatus implements Serializable {

    public String typeName;
    public int status;

    public RCRecordStatus(String typeName, int status) {
        this.typeName = typeName;
        this.status = status;

    }
}
