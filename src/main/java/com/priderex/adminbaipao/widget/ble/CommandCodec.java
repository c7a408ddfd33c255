package com.priderex.adminbaipao.widget.ble;

/**
 * 一种车载蓝牙终端的收发协议：把命令编成（加密的）帧，把终端发来的帧解析成结果
 */
public interface CommandCodec {

    /**
     * @param command  命令码（1 首次鉴权，2 二次鉴权，10 开门，11 锁门…）
     * @param content  数据内容，可为 null
     * @param sequence 帧流水号
     * @return 要写给终端的帧
     */
    byte[] encode(int command, byte[] content, int sequence);

    /**
     * DefaultCommandCodec returns ILLEGAL_DATA results for undecryptable or malformed frames,
     * never null.
     */
    BleCommandResult decode(byte[] data);

    /**
     * 发完一帧后的下一个流水号
     */
    int nextSequence(int sequence);
}
