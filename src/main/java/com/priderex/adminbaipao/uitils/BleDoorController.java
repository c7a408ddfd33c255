/*
 * Connects to a car's Bluetooth lock, runs a two-step authentication, sends door commands and
 * forwards the status frames it receives to the server. create() checks the device type. The
 * constructor then picks the codec and calls connect() at once. On a successful connection, a
 * handleGattProfile method chosen by codec class and device flag sets the service and
 * characteristic UUIDs and calls subscribe(). subscribe() sends the first authentication, and
 * decoded notifications flow through handleCommandResult, which chains the second one. All dialog
 * text, toasts, retry counting and server uploads go through the main-looper Handler, keyed by
 * message numbers. retryCount, commandSeq, the UUID fields and the status throttle fields are
 * shared across these callbacks.
 */
package com.priderex.adminbaipao.uitils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import ble.connect.options.BleConnectOptions;
import ble.model.BleGattCharacter;
import ble.model.BleGattProfile;
import ble.model.BleGattService;
import ble.search.SearchRequest;
import ble.search.SearchResult;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.BaseApplication;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.ble.BleByteUtils;
import com.priderex.adminbaipao.widget.ble.BleCommandResult;
import com.priderex.adminbaipao.widget.ble.BleProtocolSipuda;
import com.priderex.adminbaipao.widget.ble.CommandCodec;
import com.priderex.adminbaipao.widget.ble.DefaultCommandCodec;
import com.priderex.adminbaipao.widget.dialog.RequestBLEDialog;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * 蓝牙开关门
 *
 */
public class BleDoorController {

    private static final String TAG = BleDoorController.class.getSimpleName();

    private BleConnectOptions.a connectOptions;  //连接
    private Context context;

    private ble.a bleClient;
    /**
     * closeBluetooth() sets this to null; after that, connect() takes the empty-MAC path and
     * reports failure through message 24.
     */
    private String btMac;   //车绑定蓝牙的mac
    /**
     * subscribe() casts each char to one byte to build the first authentication payload, so this
     * must not be null.
     */
    private String authCode;
    private String carId;    //车id
    /**
     * The dialog's positive button sends this again, unless it is -1. It is also the command
     * uploaded with every operation result, whatever command was last sent.
     */
    private int command;    //操作指令

    /**
     * Stays null when deviceType matches none of the three names; create() prevents that by
     * returning null. Its concrete class also decides which GATT handling connect() uses.
     */
    private CommandCodec bleProtocol;

    private final RequestBLEDialog dialog;

    /**
     * Makes connect() use the last-service search and turns on the status upload throttle in
     * message 20.
     */
    private boolean tiandixingDevice = false;

    /**
     * The handleGattProfile method run by connect() replaces these values. The characteristic
     * UUIDs keep their earlier value when no characteristic of the wanted kind is found.
     */
    private String writeServiceUuid;
    private String notifyServiceUuid;
    private String writeCharUuid;
    private String readCharUuid;
    /**
     * Counts failed connect, subscribe and write attempts in a row. Message 4 increments it;
     * message 3 and the give-up branch of message 4 reset it to zero.
     */
    private int retryCount = 0;

    /**
     * Throttle state for status uploads from tiandixing devices; lastStatusTime stays null until
     * the first upload.
     */
    private Date lastStatusTime;
    private byte lastStatusByte = 0;

    /**
     * Bound to the main looper, so dialog and toast changes from BLE callbacks run on the UI
     * thread. Message numbers: 1, -1, 2 and 3 track connection progress; 4 is a failure with
     * retry; 24 is final failure; 7, 8, 9, 14 and 16 are door or query outcomes; 20 uploads
     * status; 22 shows command progress; 25 and 26 report an operation result.
     */
    private Handler handler = new Handler(BaseApplication.getApplication().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // context must be an Activity, or this cast throws; the dialog is not shown
                    // while that Activity is finishing.
                    if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                        dialog.show();
                    }
                    dialog.setSubMessage("开始连接蓝牙", true);
                    break;
                case -1:
                    // Message 4 already incremented retryCount before connect() posted this, so
                    // the first retry shows 1.
                    dialog.setSubMessage("正在进行第" + retryCount + "次重新连接", true);
                    break;
                case 2:
                    dialog.setSubMessage("蓝牙配对中", true);
                    break;
                case 3:
                    retryCount = 0;
                    // Posted only when the second authentication succeeds, so this text appears
                    // once commands may be sent.
                    dialog.setSubMessage("蓝牙连接成功", false).setSingleButtonNoBottomLabel(R.string.dialog_sure, true);
                    break;
                case 4:
                    // Example: the first failure makes retryCount 1 and reconnects. The fourth
                    // makes it 4, which is above 3, so it resets to 0 and shows the failure text
                    // without reconnecting. Failed subscriptions and writes also land here, so
                    // they reconnect from scratch.
                    retryCount++;
                    // 如果循环次数大于3 停止循环
                    if (retryCount > 3) {
                        retryCount = 0;
                        dialog.setSubMessage("蓝牙连接失败", false);
                    } else {
                        connect();
                    }
                    break;

                // Messages 7, 8 and 9 carry the failure text from handleCommandResult in msg.obj,
                // for open, lock and status query.
                case 7:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast((String) msg.obj);
                    break;
                case 8:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast((String) msg.obj);
                    break;
                case 9:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //查询车状态失败
                    ToastUtils.showLongToast((String) msg.obj);
                    break;
                case 14:
                    // 开门成功,弹出提示
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast("开门成功 !");
                    break;
                case 16:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showLongToast("锁门成功 !");
                    break;
                case 20:
                    // The decoded frame from handleCommandResult. For tiandixing devices it needs
                    // at least five bytes, because indexes 3 and 4 are read below.
                    byte[] data = (byte[]) msg.obj;
                    if (data != null) {
                        LogUtils.i(TAG, "BLE -uploadingCarStatus 天地行设备: " + tiandixingDevice + " - 服务器回传的信息 - " + BleByteUtils.bytesToHexString(data));
                        // Frames from other devices are uploaded every time; only tiandixing
                        // frames are throttled.
                        if (tiandixingDevice) {
                            if (lastStatusTime == null) {
                                uploadCarStatus(data);
                                lastStatusByte = data[3];
                                lastStatusTime = toDate(System.currentTimeMillis());
                            } else {
                                long timeout = TimeUtils.getTimeSpan(toDate(System.currentTimeMillis()), lastStatusTime, 1000);
                                // A later frame is uploaded when byte 3 is 0x0f or 0xA0 and byte 4
                                // differs from the stored byte, or when the TimeUtils span (unit
                                // 1000) since the last upload exceeds 10. Example: after a frame
                                // with byte 3 = 0x0f, the stored byte is 0x0f. A next frame with
                                // bytes 3 and 4 both 0x0f is skipped until the span passes 10,
                                // while one with byte 4 = 0x01 is sent at once.
                                if (((data[3] == 0x0f || data[3] == (byte) 0xA0) && data[4] != lastStatusByte) || timeout > 10) {
                                    uploadCarStatus(data);
                                    lastStatusByte = data[3];
                                    lastStatusTime = toDate(System.currentTimeMillis());
                                }
                            }
                        } else {
                            uploadCarStatus(data);
                        }
                    }
                    break;
                case 22:
                    if (dialog != null) {
                        if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                        // msg.obj is the boxed command number from postOperationState. Only 10 and
                        // 11 change the text; other commands, such as 1 and 2 for authentication,
                        // just show the dialog.
                        int stateChecked = (int) msg.obj;
                        switch (stateChecked) {
                            case 10:
                                dialog.setSubMessage("正在开车门", true).setSingleButtonNoBottomLabel(R.string.dialog_sure, false);
                                break;
                            case 11:
                                dialog.setSubMessage("正在锁车门", true).setSingleButtonNoBottomLabel(R.string.dialog_sure, false);
                                break;
                        }
                    }
                    break;
                case 24:
                    //蓝牙连接失败
                    dialog.setSubMessage("蓝牙连接失败", false).setSingleButtonNoBottomLabel(R.string.dialog_sure, true);
                    break;
                case 25:
                case 26:
                    //操作结果
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Both 25 and 26 upload a result for the stored command field, with status 1
                    // for 25 and 0 for 26.
                    ToastUtils.showLongToast(msg.what == 25 ? "操作成功 !" : "操作失败");
                    uploadOperationResult(msg.what == 25);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sequence passed to the codec for the next frame; the codec's nextSequence advances it after
     * each encode.
     */
    private int commandSeq = 0;

    /**
     * Picks the codec from the device type. Matching here is case-insensitive, like the check in
     * create().
     */
    private BleDoorController(Context context, String btMac, String authCode, byte[] secretKey, String carId, String deviceType, int command) {
        this.context = context;
        this.btMac = btMac;
        this.authCode = authCode;
        this.carId = carId;
        this.command = command;

        // Three names map to two codecs. obd shares DefaultCommandCodec with tiandixing but leaves
        // tiandixingDevice false, which connect() uses to choose fixed characteristics instead of
        // the last-service search.
        if ("basiba-tiandixing".equalsIgnoreCase(deviceType)) {
            tiandixingDevice = true;
            this.bleProtocol = new DefaultCommandCodec(context, secretKey);
        } else if ("basiba-sipuda".equalsIgnoreCase(deviceType)) {
            tiandixingDevice = false;
            this.bleProtocol = new BleProtocolSipuda(context, secretKey);
        } else if ("basiba-obd".equalsIgnoreCase(deviceType)) {
            tiandixingDevice = false;
            this.bleProtocol = new DefaultCommandCodec(context, secretKey);
        }

        //设置连接参数
        connectOptions = new BleConnectOptions.a()
                .a(3)
                .c(30 * 1000)
                .b(3)
                .d(30 * 1000);

        //蓝牙操作弹窗
        dialog = new RequestBLEDialog(context)
                .setSingleButtonNoBottomLabel(R.string.dialog_sure, false)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the constructor parameter, which holds the same value stored
                        // in the command field.
                        if (command != -1)
                            sendCommand(command, null, true);
                    }
                });

        writeServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";

        notifyServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";

        writeCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";

        readCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        bleClient = ble.a.a(context);


        // The connection starts while the object is still being built, so create() returns a
        // controller that is already connecting.
        connect();
    }

    /**
     * Returns null for any other device type, including null, so callers must check the result.
     * The accepted names match the constructor's branches, which keeps bleProtocol non-null.
     */
    public static BleDoorController create(Context context, String btMac, String authCode, byte[] secretKey, String carId, String deviceType, int command) {
        if ("basiba-tiandixing".equalsIgnoreCase(deviceType)
                || "basiba-sipuda".equalsIgnoreCase(deviceType)
                || "basiba-obd".equalsIgnoreCase(deviceType)) {
            return new BleDoorController(context, btMac, authCode, secretKey, carId, deviceType, command);
        }
        return null;
    }

    /**
     * 蓝牙操作成功或者失败后，回传服务器
     */
    private void uploadOperationResult(boolean success) {
        // Does nothing without a network connection; the result is not queued or retried later.
        if (NetworkUtils.isConnected()) {
            // The session key is read from the ebus_admin preferences on each call.
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            OkHttpUtils
                    .post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("command", command + "")
                    .addParams("status", success ? "1" : "0")
                    .url(ApiUrls.useBluetoothUrl)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(TAG, "BLE -uploadingBLEOperationCommand Exception - " + e);
                        }

                        public void handleResponse(String response, int id) {
                            LogUtils.i(TAG, "BLE -uploadingBLEOperationCommand response - " + response);
                        }
                    });
        }
    }

    /**
     * 状态上传给服务器
     */
    private void uploadCarStatus(byte[] data) {
        // When offline, the frame is dropped, yet message 20 still updates the tiandixing throttle
        // state as if it had been sent.
        if (NetworkUtils.isConnected()) {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String dataStr = BleByteUtils.bytesToHexString(data);
            LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态的参数 data - " + dataStr);

            OkHttpUtils
                    .post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("data", dataStr)
                    .url(ApiUrls.carBluetoothDataUrl)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态 onError - " + e);
                        }

                        public void handleResponse(String response, int id) {
                            LogUtils.i(TAG, "BLE -uploadingCarStatus蓝牙上传车辆状态 onResponse - " + response);
                        }
                    });
        }
    }

    /**
     * 处理连接返回结果（取最后一个服务进行蓝牙连接）
     */
    private void handleGattProfileLast(int code, BleGattProfile profile) {
        LogUtils.i(TAG, "BLE - 建立连接");
        List<BleGattService> bleGattServiceList = profile.a();
        // Takes the last service in the list. The profile must list at least one, since get(size -
        // 1) on an empty list throws IndexOutOfBoundsException. The same service UUID is then used
        // for both writing and notifications.
        BleGattService bleGattService = bleGattServiceList.get(bleGattServiceList.size() - 1);
        notifyServiceUuid = bleGattService.a().toString();
        writeServiceUuid = notifyServiceUuid;
        List<BleGattCharacter> listGattCharacter = bleGattService.b();
        for (BleGattCharacter gattCharacter : listGattCharacter) {
            // 16: notify, 2: read, 8: write, 4: write without response
            if (gattCharacter.b() == 16
                    || gattCharacter.b() == 2) {
                readCharUuid = gattCharacter.a().toString();
            } else if ((gattCharacter.b() & 8)
                    == 8
                    || (gattCharacter.b() & 4)
                    == 4) {
                writeCharUuid = gattCharacter.a().toString();
            }
        }
        LogUtils.i(TAG, "BLE - 建立连接 成功 - uuid：" + notifyServiceUuid + "\\n read_uuid:" + readCharUuid + "\\n write_uuid:" + writeCharUuid);
        // Message 2 shows the pairing text; subscribe() relies on notifyServiceUuid and
        // readCharUuid set above.
        handler.sendEmptyMessage(2);
        //订阅锁
        subscribe();
    }

    /**
     * 处理连接返回结果
     */
    private void handleGattProfileFixed(int code, BleGattProfile profile) {
        LogUtils.i(TAG, "BLE - 建立连接");
        // Used for BleProtocolSipuda: separate fixed services for writing and notifications,
        // instead of taking one from the list.
        writeServiceUuid = "0000ffe5-0000-1000-8000-00805f9b34fb";
        notifyServiceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
        //find write char
        List<BleGattCharacter> listGattCharacter =
                profile.a(UUID.fromString(writeServiceUuid)).b();
        for (BleGattCharacter gattCharacter : listGattCharacter) {
            if ((gattCharacter.b() & 8)
                    == 8
                    || (gattCharacter.b() & 4)
                    == 4) {
                writeCharUuid = gattCharacter.a().toString();
            }
        }
        //find notify char
        listGattCharacter =
                profile.a(UUID.fromString(notifyServiceUuid)).b();
        for (BleGattCharacter gattCharacter : listGattCharacter) {
            // Unlike handleGattProfileLast, notify is tested by mask here, so any value with 0x10
            // set qualifies, e.g. 0x12.
            if ((gattCharacter.b() & 0x10)
                    == 16) {
                readCharUuid = gattCharacter.a().toString();
            }
        }
        LogUtils.i(TAG, "BLE - 建立连接 成功 - uuid：" + notifyServiceUuid + "\\n read_uuid:" + readCharUuid + "\\n write_uuid:" + writeCharUuid);
        handler.sendEmptyMessage(2);
        //订阅锁
        subscribe();
    }

    /**
     * 处理连接返回结果
     */
    private void handleGattProfileDefault(int code, BleGattProfile profile) {
        LogUtils.i(TAG, "BLE - 建立连接");
        List<BleGattService> bleGattServiceList = profile.a();
        // Same last-service rule as handleGattProfileLast, including the need for a non-empty
        // list.
        BleGattService bleGattService = bleGattServiceList.get(bleGattServiceList.size() - 1);
        notifyServiceUuid = bleGattService.a().toString();
        writeServiceUuid = notifyServiceUuid;
        // Only the service comes from the device; both characteristics are fixed and identical.
        readCharUuid = "000001c0-0000-1000-8000-00805f9b34fb";
        writeCharUuid = "000001c0-0000-1000-8000-00805f9b34fb";
        LogUtils.i(TAG, "BLE - 建立连接 成功 - uuid：" + notifyServiceUuid + "\\n read_uuid:" + readCharUuid + "\\n write_uuid:" + writeCharUuid);
        handler.sendEmptyMessage(2);
        //订阅锁
        subscribe();
    }

    // 首先连接蓝牙
    private void connect() {
        LogUtils.d(TAG, "蓝牙低版本兼容 - 19");

        // When bleClient.b() is true, a search starts first with empty callbacks. The connect
        // attempt below runs whether or not this branch is taken.
        if (bleClient.b()) {
            bleClient.a();
            // 搜索请求
            SearchRequest searchRequest = new SearchRequest.a()
                    .b(1000, 3)
                    .a(2000, 6)
                    .a();
            bleClient.a(searchRequest, new ble.search.c.b() {

                @Override
                public void b() {
                }

                @Override
                public void a() {

                }

                @Override
                public void c() {

                }

                @Override
                public void a(SearchResult searchResult) {
                }
            });
        }
        // For a null or empty MAC, no attempt is made and retryCount stays as it is, so no retry
        // follows.
        if (isEmptyString(btMac)) {
            handler.sendEmptyMessage(24);
            LogUtils.i(TAG, "BLE - mac地址为空");
        } else {
            // A retry shows its attempt number (message -1) instead of the start text (message 1).
            if (retryCount > 0) {
                handler.sendEmptyMessage(-1);
            } else {
                handler.sendEmptyMessage(1);
            }

            LogUtils.i(TAG, "BLE - 开始连接 MAC -  " + btMac);
            bleClient.a(btMac, connectOptions.a(), new ble.connect.b.a() {

                @Override
                public void a(int code, BleGattProfile bleGattProfile) {

                    // Code 0 is success. Any other code goes to message 4, which applies the
                    // three-retry limit.
                    if (code == 0) {
                        LogUtils.i(TAG, "BLE - 建立连接 成功 ");
                        // DefaultCommandCodec with tiandixing uses the last service and searched
                        // characteristics. DefaultCommandCodec otherwise (obd) uses fixed
                        // characteristics. BleProtocolSipuda uses fixed services.
                        if (bleProtocol instanceof DefaultCommandCodec) {
                            if (tiandixingDevice) {
                                handleGattProfileLast(code, bleGattProfile);
                            } else {
                                handleGattProfileDefault(code, bleGattProfile);
                            }
                        } else {
                            handleGattProfileFixed(code, bleGattProfile);
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                        LogUtils.i(TAG, "BLE - 建立连接 失败");
                    }
                }
            });
        }
    }

    /**
     * 订阅
     */
    private void subscribe() {
        LogUtils.i(TAG, "BLE - 开始订阅");
        // Each notification value on the read characteristic is decoded by the codec and passed to
        // handleCommandResult.
        bleClient.a(btMac, UUID.fromString(notifyServiceUuid), UUID.fromString(readCharUuid), new ble.connect.b.c() {

            @Override
            public void a(UUID service, UUID character, byte[] value) {
                LogUtils.i(TAG, "BLE - onNotify - " + BleByteUtils.bytesToHexString(value));
                BleCommandResult bleCommandResult = bleProtocol.decode(value);
                handleCommandResult(bleCommandResult);
            }

            @Override
            public void a(int code) {
                if (code == 0) {
                    LogUtils.i(TAG, "BLE - 订阅成功，开始首次鉴权...");
                    // The first authentication frame goes out 1000 ms after the subscription
                    // succeeds, through a Handler on the calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each char is cast to a byte, which keeps only its low 8 bits. 'A'
                            // (65) becomes 65, but a char above 255 loses its high bits.
                            byte[] data = new byte[authCode.toCharArray().length];
                            for (int i = 0; i < data.length; i++) {
                                data[i] = (byte) authCode.charAt(i);
                            }
                            // 1: 首次鉴权
                            sendCommand(1, data, true);
                        }
                    }, 1000);
                } else {
                    // A failed subscription counts as a connection failure and reconnects through
                    // message 4.
                    handler.sendEmptyMessage(4);
                    LogUtils.i(TAG, "BLE - onResponse - 订阅失败");
                }
            }
        });
    }

    /**
     * 处理命令返回操作
     */
    private void handleCommandResult(BleCommandResult result) {
        // Frames decoded as ILLEGAL_DATA are dropped before either branch, so they post no
        // message.
        if (result.getType() != BleCommandResult.CommandType.ILLEGAL_DATA) {
            if (result.isSuccess()) {
                String content = "";
                switch (result.getType()) {
                    case STATUS_QUERY: {
                        content += "\n车辆状态：" + result.getContent();
                        LogUtils.i(TAG, "BLE xxx 5-6- " + content);
                        break;
                    }
                    case POSITION_QUERY: {
                        content += "\n位置查询状态上报：" + result.getContent();
                        LogUtils.i(TAG, "BLE xxx 9- " + content);
                        // Position query, status report and position report all pass the raw frame
                        // to message 20 for upload.
                        this.handler.obtainMessage(20, result.getData()).sendToTarget();
                        break;
                    }
                    case STATUS_REPORT: {
                        content += "\n车辆状态上报：" + result.getContent();
                        LogUtils.i(TAG, "BLE xxx 7 0xa0- " + content);
                        this.handler.obtainMessage(20, result.getData()).sendToTarget();
                        // Sipuda devices get command 55 after each status report. reportState is
                        // false, so no progress message is posted and the dialog is not reopened.
                        if (bleProtocol instanceof BleProtocolSipuda) {
                            sendCommand(55, null, false);
                        }
                        break;
                    }
                    case POSITION_REPORT: {
                        content += "\n位置状态上报：" + result.getContent();
                        LogUtils.i(TAG, "BLE xxx 8 0xb0- " + content);
                        this.handler.obtainMessage(20, result.getData()).sendToTarget();
                        break;
                    }
                    case OPEN_DOOR_RES: {
                        content += "\n开门成功！";
                        LogUtils.i(TAG, "BLE - " + content);
                        handler.sendEmptyMessage(14);
                        break;
                    }
                    case LOCK_DOOR_RES: {
                        content += "\n锁门成功：" + result.getContent();
                        LogUtils.i(TAG, "BLE - " + content);
                        handler.sendEmptyMessage(16);
                        break;
                    }
                    case DOOR_OPERATION: {
                        content += result.getContent();
                        LogUtils.i(TAG, "BLE - " + content);
                        // Message 25 ignores this content; it shows a fixed toast and uploads
                        // success.
                        this.handler.obtainMessage(25, content).sendToTarget();
                        break;
                    }
                    case AUTH: {
                        content += "\n首次鉴权成功";
                        LogUtils.i(TAG, "BLE - " + content);
                        break;
                    }
                    case SECOND_AUTH: {
                        // Only the second authentication posts message 3; the first one just
                        // triggers the second.
                        handler.sendEmptyMessage(3);
                        content += "\n二次鉴权成功,可以下发控制指令！";
                        LogUtils.i(TAG, "BLE - " + content);
                        break;
                    }
                    case ILLEGAL_DATA: {
                        content = "\n接收到终端上传错误：" + result.getContent();
                        LogUtils.i(TAG, "BLE xxx 0- " + content);
                        break;
                    }
                }
                // The second authentication sends the payload returned by the first, so the two
                // must run in this order.
                if (result.getType() == BleCommandResult.CommandType.AUTH) {
                    LogUtils.i(TAG, "开始二次鉴权");
                    //如果是鉴权成功，则要进行二次鉴权
                    sendCommand(2, result.getPayload(), true);
                }
            } else {
                // On failure, position query and the report types have no case, so they are
                // ignored.
                switch (result.getType()) {
                    case STATUS_QUERY: {
                        String content = "";
                        content += "查询车辆状态失败!";
                        LogUtils.i(TAG, "BLE - " + content);
                        Message message = Message.obtain();
                        message.what = 9;
                        message.obj = content;
                        this.handler.sendMessage(message);
                        break;
                    }
                    case OPEN_DOOR_RES: {
                        String content = "" + result.getContent();
                        LogUtils.i(TAG, "BLE - " + content);
                        Message message = Message.obtain();
                        message.what = 7;
                        message.obj = content;
                        this.handler.sendMessage(message);
                        break;
                    }
                    case LOCK_DOOR_RES: {
                        String content = "" + result.getContent();
                        LogUtils.i(TAG, "BLE - " + content);
                        Message message = Message.obtain();
                        message.what = 8;

                        message.obj = content;
                        this.handler.sendMessage(message);
                        break;
                    }
                    case DOOR_OPERATION: {
                        String content = "" + result.getContent();
                        LogUtils.i(TAG, "BLE - " + content);
                        this.handler.obtainMessage(26, content).sendToTarget();
                        break;
                    }
                    case AUTH: {
                        String content = "";
                        content += "首次鉴权失败,连接断开！";
                        LogUtils.i(TAG, "BLE - " + content);
                        // Either authentication failure reports failure and disconnects. It does
                        // not go through message 4, so there is no retry.
                        handler.sendEmptyMessage(24);
                        closeBluetooth();
                        break;
                    }
                    case SECOND_AUTH: {
                        String content = "";
                        content += "二次鉴权失败，连接断开！";
                        LogUtils.i(TAG, "BLE - " + content);
                        handler.sendEmptyMessage(24);
                        closeBluetooth();
                        break;
                    }
                }
            }
        }
    }

    public void closeBluetooth() {
        LogUtils.i(TAG, "BLE - closeBluetooth - ");
        // Runs only when a MAC is set and bleClient.b() is true. Clearing btMac makes repeat calls
        // do nothing and makes a later connect() report failure.
        if (btMac != null && bleClient.b()) {
            LogUtils.i(TAG, "BLE - closeBluetooth mBtMac - " + btMac);
            bleClient.a(btMac);
            btMac = null;
        }
    }

    /**
     * 发送指令
     */
    public void sendCommand(final int commandCmd, byte[] extra, boolean reportState) {
        // Posting message 22 before encoding shows the dialog, with progress text for commands 10
        // and 11.
        if (reportState)
            postOperationState(commandCmd);
        // Each frame uses the current sequence before the codec computes the next one. The
        // sequence advances even if the write then fails.
        byte[] data = bleProtocol.encode(commandCmd, extra, commandSeq);
        LogUtils.i(TAG, BleByteUtils.bytesToHexString(data));
        commandSeq = bleProtocol.nextSequence(commandSeq);
        // A non-zero result code goes through message 4. That reconnects and runs authentication
        // again; it does not resend this frame.
        bleClient.a(btMac, UUID.fromString(writeServiceUuid), UUID.fromString(writeCharUuid), data, new ble.connect.b.f() {

            @Override
            public void a(int code) {
                if (code == 0) {
                    LogUtils.i(TAG, "BLE - 发送成功");
                } else {
                    handler.sendEmptyMessage(4);
                    LogUtils.i(TAG, "BLE - 发送失败");
                }
            }
        });
    }

    /**
     * The command number is boxed into msg.obj; message 22 unboxes it with an int cast.
     */
    private void postOperationState(int commandCmd) {
        Message message = Message.obtain();
        message.what = 22;
        message.obj = commandCmd;
        handler.sendMessage(message);
    }

    private boolean isEmptyString(String value) {
        // Only null and the empty string count as empty; a whitespace-only MAC goes on to the
        // connect attempt.
        if (value == null || "".equals(value))
            return true;
        return false;
    }

    /**
     * Wraps epoch milliseconds so message 20 can pass Date values to TimeUtils.getTimeSpan.
     */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

}
