/*
 * Converts between byte arrays and uppercase hexadecimal text for BLE frames, and sends a
 * space-separated hex dump of a frame to BleLogger.
 */
package com.priderex.adminbaipao.widget.ble;

import android.content.Context;

/**
 * 蓝牙帧的字节工具：十六进制文本与字节互转、打日志
 */
public class BleByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节转十六进制文本，如 {0x7E, 0x12} -> "7E12"
     */
    public static String bytesToHexString(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift keeps negative bytes in range. For -24 (0xE8), the shift
            // gives -2 and & 0x0F gives 14, so the output is E8.
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * 十六进制文本转字节（蓝牙密钥），如 "7E12" -> {0x7E, 0x12}
     */
    public static byte[] toBytes(String hex) {
        // An odd-length string drops its last character, so ABC gives one byte 0xAB. parseInt
        // accepts lowercase, so ff gives -1, and it throws NumberFormatException on non-hex
        // characters.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /**
     * 日志用：字节之间加空格，如 "7E 12"
     */
    public static String formatBytes(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return builder.toString();
    }

    public static void logBytes(byte[] data, Context context) {
        BleLogger.log(formatBytes(data), context);
    }
}
