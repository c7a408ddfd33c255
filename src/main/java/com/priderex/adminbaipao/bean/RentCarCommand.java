/*
 * Holds the outcome of a command sent to a car, as a numeric result code and a message text.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 车辆指令（开门、锁门等）的执行结果
 */
public class RentCarCommand implements Serializable {

    // 0：执行成功，其余为失败码
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
