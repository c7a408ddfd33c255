// Stand-in for the app's obfuscated Bluetooth library (package ble): the BLE client under the names the library shipped (a(Context) gets it, b() Bluetooth on, a(request, callback) search, a() stop search, a(mac, options, callback) connect, a(mac, service, character, callback) notify, a(mac, service, character, data, callback) write, a(mac) disconnect). It talks to the simulated locks of ble.sim.SimulatedLocks instead of a radio; every callback comes on the main thread.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ble.connect.options.BleConnectOptions;
import ble.model.BleGattCharacter;
import ble.model.BleGattProfile;
import ble.model.BleGattService;
import ble.search.SearchRequest;
import ble.search.SearchResult;
import ble.sim.SimulatedLocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class a {

    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 请求失败（蓝牙关闭、设备不在、连接超时、未连接、没有这个特征）
     */
    public static final int CODE_FAILED = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();

    private ble.search.c.b searchCallback;
    private Object searchToken;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context.getApplicationContext());
    }

    /**
     * 蓝牙是否已打开
     */
    public boolean b() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 停止正在进行的搜索，回调 c()
     */
    public void a() {
        if (searchCallback != null) {
            final ble.search.c.b callback = searchCallback;
            handler.removeCallbacksAndMessages(searchToken);
            searchCallback = null;
            searchToken = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.c();
                }
            });
        }
    }

    /**
     * 搜索：先回调 a()，再对附近每把模拟锁回调 a(SearchResult)，请求的时长过后回调 b()
     */
    public void a(SearchRequest request, final ble.search.c.b callback) {
        a();
        searchCallback = callback;
        searchToken = new Object();
        long now = SystemClock.uptimeMillis();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        }, searchToken, now);
        if (b()) {
            for (final String address : SimulatedLocks.addresses()) {
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(new SearchResult(address));
                    }
                }, searchToken, now);
            }
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                searchCallback = null;
                searchToken = null;
                callback.b();
            }
        }, searchToken, now + request.getDurationMillis());
    }

    /**
     * 连接：锁在附近时回调 (0, 它的服务)；
     * 锁不在附近时按选项重试直到超时，再回调 CODE_FAILED
     */
    public void a(String mac, BleConnectOptions options, final ble.connect.b.a callback) {
        final SimulatedLocks.Device device = SimulatedLocks.find(mac);
        if (!b()) {
            postConnectResult(callback, CODE_FAILED, null, 0);
        } else if (device == null) {
            long timeout = (long) (options.getConnectRetry() + 1) * options.getConnectTimeout();
            postConnectResult(callback, CODE_FAILED, null, timeout);
        } else {
            connections.put(key(mac), new Connection(device));
            postConnectResult(callback, CODE_SUCCESS, device.getProfile(), 0);
        }
    }

    private void postConnectResult(final ble.connect.b.a callback, final int code, final BleGattProfile profile, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.a(code, profile);
            }
        }, delay);
    }

    /**
     * 订阅通知：已连接且锁有这个特征时回调 a(0)，之后锁回的帧都经 a(service, character, value) 送来
     */
    public void a(String mac, UUID service, UUID character, final ble.connect.b.c callback) {
        Connection connection = mac == null ? null : connections.get(key(mac));
        final int code;
        if (connection != null && hasCharacter(connection.device.getProfile(), service, character)) {
            connection.subscriptions.add(new Subscription(service, character, callback));
            code = CODE_SUCCESS;
        } else {
            code = CODE_FAILED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(code);
            }
        });
    }

    /**
     * 写入：已连接且锁有这个特征时回调 a(0)，再把帧交给模拟锁；锁有回复、有上报时依次经订阅送回
     */
    public void a(String mac, final UUID service, final UUID character, byte[] data, final ble.connect.b.f callback) {
        final Connection connection = mac == null ? null : connections.get(key(mac));
        if (connection == null || !hasCharacter(connection.device.getProfile(), service, character)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(CODE_FAILED);
                }
            });
            return;
        }
        final byte[] frame = data.clone();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(CODE_SUCCESS);
                deliver(connection, connection.device.getLock().onWrite(service, character, frame));
                deliver(connection, connection.device.getLock().nextReport());
            }
        });
    }

    /**
     * 锁发来的帧经订阅送出（稍后在主线程）；frame 为 null 时不送
     */
    private void deliver(final Connection connection, final byte[] frame) {
        if (frame != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Subscription subscription : new ArrayList<>(connection.subscriptions)) {
                        subscription.callback.a(subscription.service, subscription.character, frame.clone());
                    }
                }
            });
        }
    }

    /**
     * 断开连接，订阅随之失效
     */
    public void a(String mac) {
        Connection connection = connections.remove(key(mac));
        if (connection != null) {
            connection.subscriptions.clear();
        }
    }

    private static boolean hasCharacter(BleGattProfile profile, UUID serviceUuid, UUID characterUuid) {
        BleGattService service = profile.a(serviceUuid);
        if (service == null) {
            return false;
        }
        for (BleGattCharacter character : service.b()) {
            if (character.a().equals(characterUuid)) {
                return true;
            }
        }
        return false;
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.US);
    }

    private static class Connection {

        final SimulatedLocks.Device device;
        final List<Subscription> subscriptions = new ArrayList<>();

        Connection(SimulatedLocks.Device device) {
            this.device = device;
        }
    }

    private static class Subscription {

        final UUID service;
        final UUID character;
        final ble.connect.b.c callback;

        Subscription(UUID service, UUID character, ble.connect.b.c callback) {
            this.service = service;
            this.character = character;
            this.callback = callback;
        }
    }
}
