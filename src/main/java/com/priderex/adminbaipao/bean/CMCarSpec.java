/*
 * Pairs a car spec label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarSpec implements Serializable {

    public String specName;
    public int specType;

    public CMCarSpec(String specName, int specType) {
        this.specName = specName;
        this.specType = specType;
    }
}
