/*
 * Holds one shared helper that sets a Bluetooth pairing PIN by calling the device's setPin method
 * through reflection. getInstance creates the helper on its first call and keeps the context
 * passed then; later contexts are ignored.
 */
package com.priderex.adminbaipao.widget.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import ble.BleManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BlePairHelper {
    private Context context;
    private PairReceiver pairReceiver;
    private BleManager cipher;
    private static BlePairHelper instance;

    public static BlePairHelper getInstance(Context context){
        if(instance==null){
            instance = new BlePairHelper(context);
        }
        return instance;
    }

    public BlePairHelper(Context context){
        this.context = context;
        if(cipher==null)
            cipher = BleManager.getInstance(context);
    }


    //该方法设置pin码
    public boolean pairWithPin(BluetoothDevice device, String pin) throws UnsupportedEncodingException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // If a pairing receiver is held, it is unregistered from the stored context before the PIN
        // is set.
        if(pairReceiver!=null)
            context.unregisterReceiver(pairReceiver);
        // setPin is looked up on the device's runtime class and passed the PIN's UTF-8 bytes; its
        // boolean result is returned, and reflection failures propagate as the declared
        // exceptions.
        Method setPinMethod = device.getClass().getMethod("setPin", byte[].class);
        return (boolean) setPinMethod.invoke(device,pin.getBytes("utf-8"));
    }
}
