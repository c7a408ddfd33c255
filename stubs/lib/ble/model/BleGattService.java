// Stand-in for the app's obfuscated Bluetooth library (package ble): one GATT service (a() its UUID, b() its characteristics).
package ble.model;

import java.util.List;
import java.util.UUID;

public class BleGattService {

    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    /**
     * 服务的 UUID
     */
    public UUID a() {
        return uuid;
    }

    /**
     * 服务的全部特征
     */
    public List<BleGattCharacter> b() {
        return characters;
    }
}
