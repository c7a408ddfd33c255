/*
 * One-method callback through which an operation reports a boolean outcome.
 */
package com.priderex.adminbaipao.widget.ble;

public interface BleCallback {
    void onResult(boolean result);
}
