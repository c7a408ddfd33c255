/*
 * Pairs an integer accident type code with its display text, both given to the single constructor.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

/**
 * 事故类型实体
 */

public class AccidentTypeEntity extends BaseEntity {
    public int type;
    public String strType;

    public AccidentTypeEntity(int type, String strType) {
        this.type = type;
        this.strType = strType;
    }
}
