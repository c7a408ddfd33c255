/*
 * Builds and reads encrypted vehicle frames laid out as 7E, a byte holding a 4-bit serial and a
 * 4-bit length, a command code, data, an additive checksum, then 7F. buildCommandFrame fills and
 * checksums a plain frame and hands it to BleCipher to encrypt. parseResponse decrypts a reply and
 * checks the markers, the length nibble and the checksum by the same rules, then dispatches on the
 * reply code to fill a BleCommandResult. The private describe helpers turn each reply's bit fields
 * and big-endian numbers into Chinese display text for the result content.
 */
package com.priderex.adminbaipao.widget.ble;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;

import java.util.Arrays;

/**
 * 收发命令协议类
 */
@SuppressLint("DefaultLocale")
public class BleProtocol {
    public static BleCommandResult parseResponse(byte[] data, byte[] key, byte[] initVector, Context context){
        BleCommandResult result = new BleCommandResult();
        // A null return from decrypt is the only decryption failure handled; that case sets info
        // rather than content and skips every frame check.
        byte[] data1 = BleCipher.getInstance().decrypt(data, key, initVector);
        if (data1 == null){
            result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setInfo("数据解密失败");
            LogUtils.i("TAG", "数据解密失败，数据->"+BleByteUtils.formatBytes(data));
        }else {
            // The decrypted bytes are stored before validation, so rejected frames still carry
            // them.
            result.setData(data1);
            String logLine = "解析服务数组：" + Arrays.toString(data1);
            System.out.println(logLine);
            BleLogger.log(logLine,context);
            BleByteUtils.logBytes(data1, context);
            // Five bytes is the smallest frame: header, serial/length byte, command, checksum and
            // trailer.
            if (data1 == null || data1.length < 5) {
                result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                LogUtils.i("TAG", "对包进行校验判断出错");
                return result;
            }
            int length = data1.length;
            int header = 0xFF & data1[0];
            int end = 0xFF & data1[length - 1];
            if (header != 0x7E || end != 0x7F) {
                //不符合协议中数据格式的
                result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                LogUtils.i("TAG", "不符合协议中数据格式的");
                return result;
            } else {
                //检测包长度是否正确
                if ((data1[1] & 0x0F) != length - 3) {
                    result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                    LogUtils.i("TAG", "检测包长度不正确");
                } else {
                    //包校验码判断 包检验
                    if (checksum(Arrays.copyOfRange(data1, 1, length - 2)) != data1[length - 2]) {
                        result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                        LogUtils.i("TAG", "包校验码判断不通过");
                    } else {
                        // The code is masked to 0..255 so that cases such as 0x81 match.
                        int code = data1[2] & 0xFF;
                        System.out.println("等到的命令是：" + (code) + "||十六进制结果是：" + Integer.toHexString(code));
                        //解析二进制
                        String commName;
                        switch (code) {
                            case 0x81: //首次鉴权

                                commName = "首次鉴权";
                                result.setType(BleCommandResult.CommandType.AUTH);
                                // Byte 3 is the result code, and the bytes after it up to the
                                // checksum are auth data; on success they are unmasked with
                                // invertXor, so 0x00 becomes 0x5A.
                                byte[] contentArray = Arrays.copyOfRange(data1, 4, length - 2);
                                if (data1[3] == 0x00) {
                                    result.setSuccess(true);
                                    byte[] results = invertXor(contentArray);
                                    result.setPayload(results);
                                } else {
                                    result.setSuccess(false);
                                    result.setContent("鉴权失败！");
                                }
                                break;
                            case 0x82:  //二次鉴权
                                commName = "二次鉴权";
                                result.setType(BleCommandResult.CommandType.SECOND_AUTH);
                                // Second auth carries only a result byte, where zero means
                                // success.
                                if (data1[3] == 0x00) {
                                    result.setSuccess(true);
                                } else {
                                    result.setSuccess(false);
                                    result.setContent("二次鉴权失败！");
                                }
                                break;
                            case 0x8F:   //状态查询
                                commName = "状态查询";
                                result.setType(BleCommandResult.CommandType.STATUS_QUERY);
                                // At least 15 bytes guarantees the 10-byte body from index 3: one
                                // lock-state byte plus nine battery and mileage bytes. A shorter
                                // reply is marked failed without parsing.
                                if (data1.length< 15) {
                                    result.setSuccess(false);
                                    result.setContent("查询失败！");
                                } else {
                                    result.setSuccess(true);
                                    byte[] statusArray = Arrays.copyOfRange(data1, 3, length - 2);
                                    byte b = statusArray[0];
                                    //锁车状态
                                    String lockStatus = describeLockState(b);
                                    //电量总里程续航里程
                                    byte[] mileage = Arrays.copyOfRange(statusArray, 1, 10);
                                    String batteryMileage = describeBatteryMileage(mileage);
                                    result.setContent(lockStatus + "\n" + batteryMileage);
                                }
                                break;
                            case 0xA0: //档位油量上报
                                commName = "车辆状态上报";
                                result.setType(BleCommandResult.CommandType.STATUS_REPORT);
                                // This uses the same layout as the status query, but body bytes 1
                                // to 9 are read as gear, mileage and fuel; a short report fails
                                // without setting content.
                                if (data1.length < 15) {
                                    result.setSuccess(false);
                                } else {
                                    result.setSuccess(true);
                                    byte[] statusReport = Arrays.copyOfRange(data1, 3, length - 2);
                                    byte b = statusReport[0];
                                    String lockStatus = describeLockState(b);
                                    String gearFuel = describeGearFuel(Arrays.copyOfRange(statusReport, 1, 10));
                                    result.setContent(lockStatus + "\n" + gearFuel);
                                }
                                break;
                            case 0x8E: //位置查询
                                commName = "位置查询";
                                result.setType(BleCommandResult.CommandType.POSITION_QUERY);
                                // describePosition reads ten bytes, which the 15-byte minimum
                                // guarantees from index 3.
                                if (data1.length < 15) {
                                    result.setSuccess(false);
                                } else {
                                    result.setSuccess(true);
                                    byte[] positionQuery = Arrays.copyOfRange(data1, 3, length - 2);
                                    String positionReport = describePosition(positionQuery);
                                    result.setContent("接收到位置查询" + positionReport);
                                }
                                break;
                            case 0xB0: //位置上报
                                commName = "车辆位置上报";
                                result.setType(BleCommandResult.CommandType.POSITION_REPORT);
                                // Handled exactly like 0x8E, including the content prefix; only
                                // the result type differs.
                                if (data1.length < 15) {
                                    result.setSuccess(false);
                                } else {
                                    result.setSuccess(true);
                                    byte[] positionQuery = Arrays.copyOfRange(data1, 3, length - 2);
                                    String positionReport = describePosition(positionQuery);
                                    result.setContent("接收到位置查询" + positionReport);
                                }
                                break;
                            //开关门应答
                            case 0x8A:
                                commName = "开门应答";
                                result.setType(BleCommandResult.CommandType.OPEN_DOOR_RES);
                                // Result 0 succeeds, 1 is a generic open failure and 2 means ACC
                                // is still on; any other value sets neither success nor content.
                                if (data1[3] == 0) {
                                    result.setSuccess(true);
                                } else if (data1[3] == 1) {
                                    result.setSuccess(false);
                                    result.setContent("开门失败！");
                                } else if (data1[3] == 2) {
                                    result.setSuccess(false);
                                    result.setContent("ACC未熄火！");
                                }
                                break;
                            case 0x8B:
                                commName = "锁门应答";
                                result.setType(BleCommandResult.CommandType.LOCK_DOOR_RES);
                                if (data1[3] == 0) {
                                    result.setSuccess(true);
                                    // The slice starts after the result byte, at index 4, so
                                    // describeDoorState reads the door flag bytes.
                                    byte[] lockStatusArray = Arrays.copyOfRange(data1, 4, length - 2);
                                    byte b = lockStatusArray[0];
                                    // describeDoorState reads two flag bytes, so a successful
                                    // reply needs at least two bytes between the result byte and
                                    // the checksum.
                                    String s = describeDoorState(lockStatusArray);
                                    result.setContent(s);
                                } else {
                                    // Failure code 1 means a door is still open and 2 means ACC is
                                    // on; any other nonzero value is reported as the gear not
                                    // being in P.
                                    result.setSuccess(false);
                                    if (data1[3] == 1) {
                                        result.setContent("锁车门失败,车门未关闭");
                                    } else if (data1[3] == 2) {
                                        result.setContent("ACC未熄火");
                                    } else {
                                        result.setContent("档位不在P档");
                                    }
                                }
                                break;
                            // An unknown code has passed every frame check, yet it is typed
                            // ILLEGAL_DATA with content set, and the logging below still runs.
                            default:
                                commName = "没有该命令";
                                result.setType(BleCommandResult.CommandType.ILLEGAL_DATA);
                                result.setContent("接收没有该命令");
                                break;
                        }

                        String log = "命令名为：" + commName + "||十六进制结果是：" + Integer.toHexString(code);
                        System.out.println(log);
                        // Only frames that reached the switch are logged here; earlier rejections
                        // skip these lines.
                        if (result.getContent() != null) {
                            BleLogger.log(result.getContent(), context);
                        }
                        BleLogger.log(log, context);
                        BleLogger.log("----------------------------------------over--------------------------------------", context);
                    }
                }
            }
        }
        return result;
    }

    //档位油量
    private static String describeGearFuel(byte[] b) {
        StringBuffer info = new StringBuffer();
        // Byte 0 is the gear as an ASCII letter (0x52, 0x4E and 0x44 are R, N and D); any other
        // value adds no gear text, so the string then starts at the mileage.
        int a = b[0] & 0xFF;
        if (a == (int)'P') {
            info.append("档位：P档");
        } else if (a == 0x52) {
            info.append("档位：R档");
        } else if (a == 0x4E) {
            info.append("档位：N档");
        } else if (a == 0x44) {
            info.append("档位：D档");
        }
        //累计里程
        long mileage = (b[1] << 24 & 0xFF000000) + (b[2] << 16 & 0x00FF0000) + (b[3] << 8 & 0x0000FF00) + (b[4] & 0x000000FF);
        // Bytes 1 to 4 are the mileage in big-endian order, so 00 00 01 2C gives 300 km.
        info.append("，里程：" + mileage + "km，");
        //油量
        char type = (char)b[5];
        // Byte 5 picks the unit and bytes 6 to 8 hold a 3-byte big-endian amount. With 'L' it is
        // tenths of a litre (00 01 F4 = 500 shows 50.0L), with '%' a whole percent, and any other
        // unit byte appends nothing.
        long fuel = (b[6] << 16 & 0x00FF0000) + (b[7] << 8 & 0x0000FF00) + (b[8] & 0x000000FF);
        if (type == 'L') {
            // This format uses the default locale, which the class-level DefaultLocale suppression
            // covers, so the decimal separator follows the device setting.
            info.append("，剩余油量：" + String.format("%.1f", (double)fuel / 10) + "L");
        } else if (type == '%') {
            info.append("，剩余油量：" + fuel + "%");
        }
        return info.toString();
    }

    //描述车门状态
    private static String describeDoorState(byte[] b) {
        StringBuffer info = new StringBuffer();
        // b needs two bytes. In b[0] a set bit means open or on: 0x80 ACC, 0x40 left front, 0x20
        // left back, 0x10 right front, 0x08 right back, 0x04 trunk, 0x02 front cover, 0x01 window.
        // For example, 0x44 reports the left front door and the trunk open.
        byte flag1 = b[0];
        // Sign extension on promotion does not matter, because a single-bit mask leaves either 0
        // or that bit.
        int acc = flag1 & 0x80;
        int leftFront = flag1 & 0x40;
        int leftBack = flag1 & 0x20;
        int rightFront = flag1 & 0x10;
        int rightBack = flag1 & 0x08;
        int trunk = flag1 & 0x04;
        int frontCover = flag1 & 0x02;
        int window = flag1 & 0x01;
        // Text is emitted in a fixed order unrelated to bit order: cover, window, trunk, doors,
        // ACC, then the b[1] flags.
        if ((frontCover) > 0){
            info.append("前盖未盖好");
        } else {
            info.append("前盖已盖好");
        }
        if (window > 0) {
            info.append("，车窗未关闭");
        } else {
            info.append("，车窗已关闭");
        }
        if (trunk > 0) {
            info.append("，后尾箱开");
        } else {
            info.append("，后尾箱关");
        }
        if (rightBack > 0) {
            info.append("，右后门开");
        } else {
            info.append("，右后门关");
        }
        if (leftBack > 0) {
            info.append("，左后门开");
        } else {
            info.append("，左后门关");
        }
        if (rightFront > 0) {
            info.append("，右前门开");
        } else {
            info.append("，右前门关");
        }
        if (leftFront > 0) {
            info.append("，左前门开");
        } else {
            info.append("，左前门关");
        }
        if (acc > 0) {
            info.append("，ACC开");
        } else {
            info.append("，ACC关");
        }

        // Only 0x80 (sunroof) and 0x40 (headlights) are read from b[1]; lower bits are ignored.
        byte flag2 = b[1];
        int sunroof = flag2 & 0x80;
        int light = flag2 & 0x40;
        if ((sunroof) > 0) {
            info.append("，天窗开");
        } else {
            info.append("，天窗关");
        }
        if (light > 0) {
            info.append("，大灯开");
        } else {
            info.append("，大灯关");
        }
        return info.toString();
    }


    //描述锁车状态
    private static String describeLockState(byte b) {
        StringBuffer info = new StringBuffer();
        // This byte has a different layout from the door flags: 0x01 ACC, 0x02 left front, 0x04
        // right front, 0x08 left back, 0x10 right back, 0x20 trunk, 0x40 armed, 0x80 locked. For
        // example, 0xC0 reads as locked and armed, with every door and the trunk closed and ACC
        // off.
        int acc = b & 0x01;
        int leftFront = b & 0x02;
        int leftBack = b & 0x08;
        int rightFront = b & 0x04;
        int rightBack = b & 0x10;
        int trunk = b & 0x20;
        int defense = b & 0x40;
        int closeLock = b & 0x80;
        if (closeLock > 0) {
            info.append("已上锁");
        } else {
            info.append("已解锁");
        }
        if (defense > 0) {
            info.append("，设防");
        } else {
            info.append("，撤防");
        }
        if (trunk > 0) {
            info.append("，后尾箱开");
        } else {
            info.append("，后尾箱关");
        }
        if (rightBack > 0) {
            info.append("，右后门开");
        } else {
            info.append("，右后门关");
        }
        if (leftBack > 0) {
            info.append("，左后门开");
        } else {
            info.append("，左后门关");
        }
        if (rightFront > 0) {
            info.append("，右前门开");
        } else {
            info.append("，右前门关");
        }
        if (leftFront > 0) {
            info.append("，左前门开");
        } else {
            info.append("，左前门关");
        }
        if (acc > 0) {
            info.append("，ACC开");
        } else {
            info.append("，ACC关");
        }
        return info.toString();
    }

    /**
     * 生成发送的命令
     * @param code 命令码
     * @param content   数据内容
     * @param key   密钥
     * @param iv    向量
     * @param serial 帧流水号
     * @return 加密后的命令帧
     */
    public static byte[] buildCommandFrame(int code, byte[] content, byte[] key, byte[] iv, int serial) {
        // 7E   帧头
        // SERIAL(4 bit) LEN(4 bit)
        // CMD(1 byte)
        // DATA(n byte)
        //  CHECKSUM(1 byte)
        // 7F   帧尾
        int dataLength = 2;
        // Without content the frame is 5 bytes with a length nibble of 2 (command plus checksum);
        // n content bytes make these n+5 and n+2, matching the check in parseResponse.
        int byteArrayLength = 5;
        if (content != null) {
            byteArrayLength = content.length + 5;
            dataLength = content.length + 2;
        }
        byte[] payload = new byte[byteArrayLength];
        payload[0] = 0x7e;  // 帧头
        // A serial above 15 becomes 0 rather than wrapping, and the length keeps four bits, so
        // more than 13 content bytes wrap it; serial 3 with one content byte gives 0x30 + 3 =
        // 0x33.
        payload[1] = (byte)(((serial > 0xF ? 0x0 : serial << 4) & 0xF0) + (dataLength & 0xF)); // 流水号 + 数据包长度
        payload[2] = (byte)code;  //命令
        if (content != null && content.length > 0) {
            for (int i = 0; i < content.length; i++) {   //数据内容
                payload[i + 3] = content[i];
            }
        }
        // The checksum is taken over bytes 1 through length-3, so it must follow the content copy.
        // For example, code 0x8F, content {0x01} and serial 3 give 0x33+0x8F+0x01 = 0xC3, making
        // the plain frame 7E 33 8F 01 C3 7F.
        payload[byteArrayLength - 2] = checksum(Arrays.copyOfRange(payload, 1, byteArrayLength - 2)); //检验和
        payload[byteArrayLength - 1] = 0x7f;  //帧尾

        // 加密
        final BleCipher bleCipher = BleCipher.getInstance();
        // The whole frame, markers included, is encrypted, just as parseResponse decrypts before
        // looking for the markers.
        return bleCipher.encrypt(payload, key, iv);
    }

    /**
     * CHECKSUM 帧检验和
     * sum = (byte) ((all byte) & 0xff)
     *
     * @param data1 参与校验的字节
     * @return 校验和
     */
    public static byte checksum(byte[] data1) {
        // Signed bytes are summed in an int and only the low 8 bits are kept, which equals the
        // unsigned sum mod 256; an empty array throws because element 0 is read first.
        byte first = data1[0];
        int sum = first;
        for (int i = 1; i < data1.length; i++) {
            sum += data1[i];
        }
        return (byte)(sum & 0xFF);
    }

    //取反后与 0xA5 异或
    public static byte[] invertXor(byte[] b) {
        byte[] result = new byte[b.length];

        for (int i = 0; i < b.length; i++) {
            // Flipping the bits and XOR-ing with 0xA5 gives the same low byte as b ^ 0x5A, so 0x00
            // becomes 0x5A and 0xFF becomes 0xA5, and applying it twice restores the input.
            result[i] = (byte)(0xA5 ^ (~b[i]));
        }
        return result;
    }

    //返回位置
    public static String describePosition(byte[] b) {
        // b needs ten bytes: 0 to 3 are latitude and 4 to 7 longitude, each big-endian in
        // millionths of a degree, then 8 and 9 are elevation.
        StringBuffer info = new StringBuffer();
        byte flag1 = b[0];
        int type = flag1 & 0x7F;

        //纬度
        int b1 = b[0];
        // Adding 256 to a negative byte yields its unsigned value, the same as masking with 0xFF.
        if (b[0] < 0)
            b1 = b[0] + 256;
        int b2 = b[1];
        if (b[1] < 0)
            b2 = b[1] + 256;
        int b3 = b[2];
        if (b[2] < 0)
            b3 = b[2] + 256;
        int b4 = b[3];
        if (b[3] < 0)
            b4 = b[3] + 256;
        long latitude = (long)(b1 << 24) + (long)(b2 << 16) + (long)(b3 << 8) + (long)(b4 & 0xFF);
        // The bytes 00 0F 42 40 give 1000000, shown as 1.0; float division keeps about seven
        // significant digits, so the last decimals can differ.
        info.append("纬度度数为：" + (float)latitude / 1000000);
        System.out.println("纬度度数为：" + latitude);


        //经度
        byte flag5 = b[4];
        int type5 = flag1 & 0x7F;

        int b5 = b[4];
        if (b[4] < 0)
            b5 = b[4] + 256;
        int b6 = b[5];
        if (b[5] < 0)
            b6 = b[5] + 256;
        int b7 = b[6];
        if (b[6] < 0)
            b7 = b[6] + 256;
        int b8 = b[7];
        if (b[7] < 0)
            b8 = b[7] + 256;
        // Longitude is decoded from bytes 4 to 7 exactly as latitude is.
        long longitude = (long)(b5 << 24) + (long)(b6 << 16) + (long)(b7 << 8) + (long)(b8 & 0xFF);
        info.append("经度度度数为：" + (float)longitude / 1000000);
        System.out.println("经度度数为：" + longitude);


        //高程
        int b9 = b[8];
        if (b[8] < 0)
            b9 = b[8] + 256;
        int b10 = b[9];
        if (b[9] < 0)
            b10 = b[9] + 256;
        // Elevation is an unsigned 16-bit big-endian value, so 01 2C gives 300, and no unit is
        // appended.
        long elevation = (b9 << 8) + (b10 & 0xFF);
        info.append("高程为：" + elevation);
        System.out.println("高程为：" + elevation);
        return info.toString();
    }

    //描述电量里程状态
    private static String describeBatteryMileage(byte[] b) {
        StringBuffer info = new StringBuffer();
        // b needs nine bytes. Byte 0 is the battery percentage, printed as a signed byte; bytes 1
        // to 4 hold the total mileage and 5 to 8 the remaining range, both big-endian kilometres,
        // so 00 00 00 64 gives 100 km.
        info.append("电量百分比：" + (int)b[0]);
        long mileage = (b[1] << 24 & 0xFF000000) + (b[2] << 16 & 0x00FF0000) + (b[3] << 8 & 0x0000FF00) + (b[4] & 0x000000FF);
        info.append("，总里程：" + mileage + "km，");
        long range = (b[5] << 24 & 0xFF000000) + (b[6] << 16 & 0x00FF0000) + (b[7] << 8 & 0x0000FF00) + (b[8] & 0x000000FF);
        info.append("续航里程：" + range + "km，");
        return info.toString();
    }


}
