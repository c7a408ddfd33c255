// Part of the stand-in for the app's obfuscated Bluetooth library (package ble): the behaviour of a simulated door lock, supplied by a test or the app's protocol code.
package ble.sim;

import java.util.UUID;

public interface SimulatedLock {

    /**
     * 有帧写入锁的特征时调用
     *
     * @return 锁经订阅的通知特征回的帧；null 表示不回复
     */
    byte[] onWrite(UUID service, UUID character, byte[] data);

    /**
     * 回复之后锁主动上报的帧（如开关门后的状态上报），在回复之后经订阅送出
     *
     * @return 要上报的帧；null 表示没有
     */
    default byte[] nextReport() {
        return null;
    }
}
