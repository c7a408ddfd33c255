/*
 * Static logging hook taking a message and a context; its body performs no action.
 */
package com.priderex.adminbaipao.widget.ble;

import android.content.Context;

public class BleLogger {
    public static void log(String message, Context context){
    }
}
