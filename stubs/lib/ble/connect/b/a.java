// Stand-in for the app's obfuscated Bluetooth library (package ble): connect callback; a(code, profile) with code 0 and the device's services on success, another code and null on failure.
package ble.connect.b;

import ble.model.BleGattProfile;

public interface a {

    void a(int code, BleGattProfile profile);
}
