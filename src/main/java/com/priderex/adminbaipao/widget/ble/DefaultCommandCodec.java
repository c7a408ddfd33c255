/*
 * Builds and parses this protocol's encrypted frames. encode lays out the frame and encrypts it
 * with the shared BleCipher. decode decrypts, checks every framing field, and maps the command
 * byte and first data byte onto a BleCommandResult. nextSequence supplies the one-byte counter for
 * the next encode.
 */
package com.priderex.adminbaipao.widget.ble;

import android.content.Context;

import java.util.Arrays;

/**
 * 天地行（basiba-tiandixing）和 OBD（basiba-obd）终端的协议。帧（加密前）：
 * 7E | 流水号(1 byte) | 数据长度 n(1 byte) | 命令(1 byte) | 数据(n byte) | 校验和 | 7F，
 * 校验和同 BleProtocol.checksum（流水号到数据末尾）。应答带请求的命令码，数据第一个字节是结果（0 成功）；
 * 终端主动上报状态用命令 0xA0，数据第一个字节是锁车状态。加密同思普达协议。
 */
public class DefaultCommandCodec implements CommandCodec {

    // 协议约定的加密向量：16 个 0
    private static final byte[] IV = new byte[16];

    private final Context context;
    private final byte[] secretKey;

    public DefaultCommandCodec(Context context, byte[] secretKey) {
        this.context = context;
        this.secretKey = secretKey;
    }

    @Override
    public byte[] encode(int command, byte[] content, int sequence) {
        // Null content becomes a zero-length data field, which gives the minimum 6-byte frame.
        int length = content == null ? 0 : content.length;
        byte[] frame = new byte[length + 6];
        frame[0] = 0x7e;  // 帧头
        frame[1] = (byte) sequence;  // 流水号
        // The casts keep only the low 8 bits. A 300-byte content would record length 44, and
        // sequence 256 is written as 0.
        frame[2] = (byte) length;  // 数据长度
        frame[3] = (byte) command;  // 命令
        if (content != null) {
            System.arraycopy(content, 0, frame, 4, length);
        }
        // Example: command 0x0A with no data and sequence 3 gives 7E 03 00 0A, then the checksum
        // of {03, 00, 0A}, then 7F.
        frame[length + 4] = BleProtocol.checksum(Arrays.copyOfRange(frame, 1, length + 4));  // 检验和
        frame[length + 5] = 0x7f;  // 帧尾
        return BleCipher.getInstance().encrypt(frame, secretKey, IV);
    }

    @Override
    public BleCommandResult decode(byte[] data) {
        BleCommandResult result = new BleCommandResult();
        byte[] frame = BleCipher.getInstance().decrypt(data, secretKey, IV);
        // Null means the cipher rejected the input. data stays unset, and only info explains the
        // failure.
        if (frame == null) {
            result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setInfo("数据解密失败");
            return result;
        }
        result.setData(frame);
        BleByteUtils.logBytes(frame, context);
        // A frame passes only if it has header 0x7E, trailer 0x7F, a length byte equal to the
        // total minus 6, and a matching checksum over bytes 1 to length-3. For example, a 7-byte
        // frame must say 1 and hold its checksum in byte 5.
        int length = frame.length;
        // 应答和上报至少带一个结果或状态字节，所以最短 7 字节
        if (length < 7 || (frame[0] & 0xFF) != 0x7E || (frame[length - 1] & 0xFF) != 0x7F
                || (frame[2] & 0xFF) != length - 6
                || BleProtocol.checksum(Arrays.copyOfRange(frame, 1, length - 2)) != frame[length - 2]) {
            result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setInfo("不符合协议中数据格式的");
            return result;
        }
        // content is length-6 bytes, and the checks above guarantee at least one, so content[0] is
        // readable.
        byte[] content = Arrays.copyOfRange(frame, 4, length - 2);
        boolean ok = content[0] == 0x00;
        switch (frame[3] & 0xFF) {
            case 0x01:  // 首次鉴权：结果 + 随机数
                result.setType(BleCommandResult.CommandType.AUTH);
                result.setSuccess(ok);
                if (ok) {
                    // The bytes after the result byte pass through invertXor into payload. If no
                    // such bytes exist, an empty array is passed.
                    result.setPayload(BleProtocol.invertXor(Arrays.copyOfRange(content, 1, content.length)));
                } else {
                    result.setContent("鉴权失败！");
                }
                break;
            case 0x02:  // 二次鉴权
                result.setType(BleCommandResult.CommandType.SECOND_AUTH);
                result.setSuccess(ok);
                if (!ok) {
                    result.setContent("二次鉴权失败！");
                }
                break;
            case 0x0A:  // 开门
            case 0x0B:  // 锁门
                String name = (frame[3] & 0xFF) == 0x0A ? "开门" : "锁门";
                result.setType(BleCommandResult.CommandType.DOOR_OPERATION);
                result.setSuccess(ok);
                if (ok) {
                    result.setContent(name + "成功");
                } else if (content[0] == 0x02) {
                    result.setContent("ACC未熄火");
                } else {
                    result.setContent(name + "失败");
                }
                break;
            case 0xA0:  // 状态上报：锁车状态，0x80 已上锁，0x01 ACC开
                result.setType(BleCommandResult.CommandType.STATUS_REPORT);
                // Reports always count as successful. For example, 0x81 gives 已上锁，ACC开 and 0x00
                // gives 已解锁，ACC关.
                result.setSuccess(true);
                result.setContent(((content[0] & 0x80) != 0 ? "已上锁" : "已解锁") + ((content[0] & 0x01) != 0 ? "，ACC开" : "，ACC关"));
                break;
            default:
                result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                // Unknown commands set content instead of info and leave success false.
                result.setContent("接收没有该命令");
                break;
        }
        return result;
    }

    @Override
    public int nextSequence(int sequence) {
        // Cycles 0 to 255, so 255 gives 0.
        return (sequence + 1) & 0xFF;
    }
}
