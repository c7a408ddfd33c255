// Stand-in for the app's obfuscated Bluetooth library (package ble): notify callback; a(int) answers the subscription (0 ok), a(service, character, value) brings each frame the device sends.
package ble.connect.b;

import java.util.UUID;

public interface c {

    void a(UUID service, UUID character, byte[] value);

    void a(int code);
}
