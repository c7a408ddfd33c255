/*
 * Pairs a month option label with an int code; the constructor sets both public fields.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMMonthModel implements Serializable {

    public String monthName;
    public int monthType;

    public CMMonthModel(String monthName, int monthType) {
        this.monthName = monthName;
        this.monthType = monthType;
    }
}
