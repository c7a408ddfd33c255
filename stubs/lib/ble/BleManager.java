// Stand-in for the app's obfuscated Bluetooth library (package ble): asks the Android framework whether the phone has BLE and whether Bluetooth is on.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class BleManager {

    private final Context context;

    private BleManager(Context context) {
        this.context = context;
    }

    /**
     * 替身没有状态，每次给一个新对象（测试间不会留下旧的 Context）
     */
    public static BleManager getInstance(Context context) {
        return new BleManager(context.getApplicationContext());
    }

    public boolean isBle4Supported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
