/*
 * Mutable holder that a codec fills while decoding one BLE reply and the caller then reads. The
 * type decides which other fields matter, and payload carries bytes needed for the next
 * authentication step.
 */
package com.priderex.adminbaipao.widget.ble;

/**
 * 解析一帧蓝牙应答的结果
 */
public class BleCommandResult {

    /**
     * 应答的种类
     */
    public enum CommandType {
        ILLEGAL_DATA,     // 解不开或不合协议的数据
        AUTH,             // 首次鉴权
        SECOND_AUTH,      // 二次鉴权
        STATUS_QUERY,     // 状态查询
        STATUS_REPORT,    // 车辆状态上报
        POSITION_QUERY,   // 位置查询
        POSITION_REPORT,  // 位置上报
        OPEN_DOOR_RES,    // 开门应答
        LOCK_DOOR_RES,    // 锁门应答
        DOOR_OPERATION    // 开关门操作结果
    }

    private CommandType type;
    /**
     * Stays false unless a codec sets it. DefaultCommandCodec leaves it false for ILLEGAL_DATA.
     */
    private boolean success;
    private String content;// 给人看的说明
    private String info;// 解析出错的原因
    /**
     * DefaultCommandCodec sets this right after decryption and before the format checks, so it is
     * null only when decryption failed.
     */
    private byte[] data;// 解密后的整帧
    private byte[] payload;// 首次鉴权带回、二次鉴权要发的数据

    public CommandType getType() {
        return type;
    }

    public void setType(CommandType type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
