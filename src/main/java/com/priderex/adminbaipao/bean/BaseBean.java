/*
 * Holds the common response envelope parsed from JSON: an int code, a message, payloads in data,
 * list or dataSource, and the paging numbers total_page and current_page_index. Callers check code
 * first, then read whichever payload their endpoint fills.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外层：code 为 1 表示成功，data / list / dataSource 按接口不同携带数据
 */
public class BaseBean<T> implements Serializable {

    private int code;
    private String message;
    private T data;
    private Object list;
    private Object dataSource;
    private int total_page;
    private int current_page_index;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 返回 Object：data 解析出来是 JSONObject / String 等，调用方自己转换（BaseBean<RentCarDetail> 也是 toString 后再解析）
     */
    public Object getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * list and dataSource are untyped too, and callers convert them the same way as data.
     */
    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public Object getDataSource() {
        return dataSource;
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The paging fields stay 0 when the response leaves them out.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getCurrent_page_index() {
        return current_page_index;
    }

    public void setCurrent_page_index(int current_page_index) {
        this.current_page_index = current_page_index;
    }
}
