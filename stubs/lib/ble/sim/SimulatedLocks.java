// Part of the stand-in for the app's obfuscated Bluetooth library (package ble): the simulated locks in radio range, by MAC address; a search finds them and the client connects to them.
package ble.sim;

import ble.model.BleGattProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SimulatedLocks {

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();

    private SimulatedLocks() {
    }

    /**
     * 测试用：放一把锁到附近；profile 是连接后它提供的服务，lock 决定它如何回复写入
     */
    public static synchronized void add(String mac, BleGattProfile profile, SimulatedLock lock) {
        DEVICES.put(key(mac), new Device(profile, lock));
    }

    public static synchronized void remove(String mac) {
        DEVICES.remove(key(mac));
    }

    public static synchronized void clear() {
        DEVICES.clear();
    }

    /**
     * 附近全部锁的 MAC
     */
    public static synchronized List<String> addresses() {
        return new ArrayList<>(DEVICES.keySet());
    }

    /**
     * 这个 MAC 的锁，不在附近时为 null
     */
    public static synchronized Device find(String mac) {
        return mac == null ? null : DEVICES.get(key(mac));
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.US);
    }

    public static final class Device {

        private final BleGattProfile profile;
        private final SimulatedLock lock;

        Device(BleGattProfile profile, SimulatedLock lock) {
            this.profile = profile;
            this.lock = lock;
        }

        public BleGattProfile getProfile() {
            return profile;
        }

        public SimulatedLock getLock() {
            return lock;
        }
    }
}
