/*
 * A trip menu entry with public id and title fields and no accessors.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车 菜单项
 */
public class TripMenuEntity implements Serializable {

    public String id;
    public String title;
}
