/*
 * Codec for one terminal type. It hands framing, encryption and parsing to BleProtocol with this
 * instance's key and a fixed IV, and supplies only the sequence rule itself.
 */
package com.priderex.adminbaipao.widget.ble;

import android.content.Context;

/**
 * 思普达终端（basiba-sipuda）的协议：BleProtocol 的 7E…7F 帧，应答命令码为请求命令码 | 0x80，
 * 流水号占 4 位（0~15）
 */
public class BleProtocolSipuda implements CommandCodec {

    // 协议约定的加密向量：16 个 0
    private static final byte[] IV = new byte[16];

    private final Context context;
    private final byte[] secretKey;

    public BleProtocolSipuda(Context context, byte[] secretKey) {
        this.context = context;
        this.secretKey = secretKey;
    }

    @Override
    public byte[] encode(int command, byte[] content, int sequence) {
        return BleProtocol.buildCommandFrame(command, content, secretKey, IV, sequence);
    }

    @Override
    public BleCommandResult decode(byte[] data) {
        return BleProtocol.parseResponse(data, secretKey, IV, context);
    }

    @Override
    public int nextSequence(int sequence) {
        // Wraps after 15: 14 gives 15, and 15 or any larger value gives 0.
        return sequence >= 0xF ? 0 : sequence + 1;
    }
}
