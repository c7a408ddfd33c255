package com.priderex.adminbaipao.bean;

/** 空数据 */
public class EmptyBean {
}
