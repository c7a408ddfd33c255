/*
 * Pairs a display label with an integer resource ID, both given to the only constructor, for one
 * operation entry.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

public class CarBLEOperateEntity extends BaseEntity {

    public String label;//名称
    public int resourceId;//资源ID

    public CarBLEOperateEntity(String label, int resourceId) {
        this.label = label;
        this.resourceId = resourceId;
    }
}
