// Stand-in for the app's obfuscated Bluetooth library (package ble): the services a connected device offers (a() all of them, a(UUID) one by UUID).
package ble.model;

import java.util.List;
import java.util.UUID;

public class BleGattProfile {

    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    /**
     * 全部服务
     */
    public List<BleGattService> a() {
        return services;
    }

    /**
     * 按 UUID 找服务，没有时为 null
     */
    public BleGattService a(UUID serviceUuid) {
        for (BleGattService service : services) {
            if (service.a().equals(serviceUuid)) {
                return service;
            }
        }
        return null;
    }
}
