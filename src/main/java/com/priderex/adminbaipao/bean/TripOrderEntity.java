/*
 * Holds one trip order row: the request id, start and end times, destination and reason, the
 * requesting user's name, mobile and department, and two int flags for driver and audit state.
 * Times stay as the strings the server sends. TripOrderHistoryEntity extends this type without
 * adding fields, so pending and history lists share one shape.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车订单 列表
 */
public class TripOrderEntity implements Serializable {

    // 订单状态
    public int orderStatus;

    /**
     * Unlike orderStatus above, which is a public field, the remaining fields are private and
     * reached through getters and setters.
     */
    private String requestId;
    private String startTime;
    private String endTime;
    private String destination;
    private String reason;
    private String userName;
    private String userMobile;
    private String userDeptName;
    private int isNoDriver;
    // 1：已审核
    private int auditStatus;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserDeptName() {
        return userDeptName;
    }

    public void setUserDeptName(String userDeptName) {
        this.userDeptName = userDeptName;
    }

    public int getIsNoDriver() {
        return isNoDriver;
    }

    public void setIsNoDriver(int isNoDriver) {
        this.isNoDriver = isNoDriver;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
