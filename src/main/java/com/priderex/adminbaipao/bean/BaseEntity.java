package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 实体类的共同父类
 */
public class BaseEntity implements Serializable {
}
