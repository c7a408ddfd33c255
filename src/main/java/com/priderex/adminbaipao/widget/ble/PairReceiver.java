package com.priderex.adminbaipao.widget.ble;

import android.content.BroadcastReceiver;

/**
 * 蓝牙配对请求的广播接收器；BlePairHelper 设 PIN 前注销它。应用里还没有具体的接收器
 */
public abstract class PairReceiver extends BroadcastReceiver {
}
