// Stand-in for the app's obfuscated Bluetooth library (package ble): one GATT characteristic (a() its UUID, b() its property bits: 2 read, 4 write without response, 8 write, 16 notify).
package ble.model;

import java.util.UUID;

public class BleGattCharacter {

    private final UUID uuid;
    private final int property;

    public BleGattCharacter(UUID uuid, int property) {
        this.uuid = uuid;
        this.property = property;
    }

    /**
     * 特征的 UUID
     */
    public UUID a() {
        return uuid;
    }

    /**
     * 特征的属性位
     */
    public int b() {
        return property;
    }
}
