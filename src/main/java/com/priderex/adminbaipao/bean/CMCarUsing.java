/*
 * Pairs a car usage label with an int code; both are set by the constructor and stay public.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CMCarUsing implements Serializable {

    public String usingName;
    public int usingType;

    public CMCarUsing(String usingName, int usingType) {
        this.usingName = usingName;
        this.usingType = usingType;
    }
}
