/*
 * Serializable response wrapper holding an int code, a message and an int data value.
 */
package com.priderex.adminbaipao.entity;

import java.io.Serializable;

public class CurrentMileageEntity implements Serializable{

    public int code;
    public String message;
    public int data;
}
