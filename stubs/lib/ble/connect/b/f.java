// Stand-in for the app's obfuscated Bluetooth library (package ble): write callback; a(code) with 0 when the frame was written.
package ble.connect.b;

public interface f {

    void a(int code);
}
