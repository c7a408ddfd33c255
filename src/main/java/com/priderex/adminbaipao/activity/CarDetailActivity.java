/*
 * Shows one car's details from the server and lets an admin unlock, find, lock, cut or restore
 * fuel and power, or open the route map. initData reads the intent extras, then loadCarDetail
 * posts the car id with the stored session key, and showCarDetail fills the rows and keeps any
 * Bluetooth credentials the server returns. Unlock and lock go through operateCar, which uses a
 * connected Bluetooth controller if there is one and otherwise calls sendCarCommand. That request
 * falls back to Bluetooth by posting message 10 to the handler when the network or the remote
 * command fails. pendingCommand must be set before either path runs so the controller is created
 * with the right command.
 */
package com.priderex.adminbaipao.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ble.BleManager;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.BaseApplication;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.CarBLEOperateAdapter;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.RentCarCommand;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.entity.CarBLEOperateEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.BleDoorController;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.ble.BleByteUtils;
import com.priderex.adminbaipao.widget.custom.ItemIconView;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.dialog.RequestBLEDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

/**
 * Implements the adapter's listener so that taps on the horizontal operation list arrive in
 * onItemClick by position.
 */
public class CarDetailActivity extends BaseActivityN implements CarBLEOperateAdapter.OnItemActionListener {
    private static final String TAG = CarDetailActivity.class.getSimpleName();
    @BindView(R.id.mItemOpen)
    ItemIconView mItemOpen;
    @BindView(R.id.mItemSearch)
    ItemIconView mItemSearch;
    @BindView(R.id.mItemLock)
    ItemIconView mItemLock;
    @BindView(R.id.mItemTrack)
    ItemIconView mItemTrack;
    @BindView(R.id.mRowEquipmentType)
    RowIconView mRowEquipmentType;
    @BindView(R.id.mRowEquipmentNo)
    RowIconView mRowEquipmentNo;
    @BindView(R.id.mRowGPSNo)
    RowIconView mRowGPSNo;
    @BindView(R.id.mRowCarNo)
    RowIconView mRowCarNo;
    @BindView(R.id.mRowSpeed)
    RowIconView mRowSpeed;
    @BindView(R.id.mRowLocationTime)
    RowIconView mRowLocationTime;
    @BindView(R.id.mRowAcceptTime)
    RowIconView mRowAcceptTime;
    @BindView(R.id.mRowCarStatus)
    TextView mRowCarStatus;
    @BindView(R.id.mRowVIN)
    RowIconView mRowVIN;
    @BindView(R.id.mRowTrack)
    RowIconView mRowTrackStatus;
    @BindView(R.id.mLl)
    LinearLayout mLl;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RentCarDetail rentCarDetail;
    private String carId;
    private String btMac;// 蓝牙MAC地址
    private String btAuthCode;// 蓝牙认证码
    /**
     * Built by BleByteUtils.toBytes from the server's key string and passed to every
     * BleDoorController.create call.
     */
    private byte[] btSecretKey;// 蓝牙密钥
    /**
     * Also compared case-insensitively with "basiba-sipuda" in sendCarCommand, where that device
     * type with result 4 skips the Bluetooth fallback.
     */
    private String deviceTypeIndex;// 车辆设备类型，来源于服务器返回
    /**
     * Entry order is a contract: onItemClick maps positions 0 to 5 to actions in exactly this
     * order.
     */
    private List<CarBLEOperateEntity> operateList = new ArrayList<>();
    private CarBLEOperateAdapter adapter;
    /**
     * Mirrors whether the last BleDoorController.create returned non-null; operateCar uses it to
     * choose between Bluetooth and the server.
     */
    private boolean bleConnected;
    // 标记后台是否返回蓝牙信息
    private boolean hasBluetoothInfo;
    /**
     * Set from the car_odb extra; while false, onItemClick ignores every list tap.
     */
    private boolean odbEnabled;
    /**
     * Replaced on each reconnect after closing the previous one, and closed in onDestroy.
     */
    private BleDoorController bleConnector;
    private BleManager bleManager;
    /**
     * Holds the Bluetooth command codes 10 (unlock) and 11 (lock), which differ from the server
     * codes 5 and 4; it stays -1 until a lock or unlock is tapped.
     */
    private int pendingCommand = -1;// 当前待执行命令
    /**
     * Bound to the main looper, so the dialog code in handleMessage runs on the UI thread
     * whichever thread posts message 10.
     */
    private Handler handler = new Handler(BaseApplication.getApplication().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // A null btMac means no Bluetooth info has arrived from showCarDetail yet, so
                    // the message is dropped.
                    if (btMac != null) {
                        if (bleManager.isBle4Supported()) {
                            LogUtils.i(TAG, "BLE - 当前设备支持蓝牙4.0");
                            RequestBLEDialog dialog = new RequestBLEDialog(mContext);
                            // The single button either asks the system to enable Bluetooth, with
                            // request code 100 handled in onActivityResult, or, if Bluetooth is
                            // already on, reconnects at once.
                            dialog.setSubMessage(getString(R.string.use_ble_hint)).setSingleButton(R.string.open_ble, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bleManager.isBluetoothEnabled()) {
                                        // 请求开启蓝牙
                                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(intent, 100);
                                    } else {
                                        // Closes the old controller first so its connection is not
                                        // left open alongside the new one.
                                        if (bleConnector != null) {
                                            bleConnector.closeBluetooth();
                                        }
                                        bleConnector = BleDoorController.create(mContext, btMac, btAuthCode, btSecretKey, carId, deviceTypeIndex, pendingCommand);
                                        // A null controller leaves bleConnected false, so later
                                        // lock and unlock taps go to the server again.
                                        bleConnected = (bleConnector == null ? false : true);
                                    }
                                }
                            });

                        } else {
                            LogUtils.i(TAG, "BLE - 当前设备不支持蓝牙4.0");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle("车辆详情");
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so the six operations form one scrollable row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        RecycleViewLineItemDecoration gridInterDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10.0F));
        // Clearing first keeps a repeated initView from doubling the entries.
        operateList.clear();
        operateList.add(new CarBLEOperateEntity("车门解锁", R.drawable.selector_open_car));
        operateList.add(new CarBLEOperateEntity("寻车", R.drawable.selector_search_car));
        operateList.add(new CarBLEOperateEntity("车门上锁", R.drawable.selector_lock_car));
        operateList.add(new CarBLEOperateEntity("行车轨迹", R.drawable.selector_path_car));
        operateList.add(new CarBLEOperateEntity("断油电", R.drawable.selector_daun_dain));
        operateList.add(new CarBLEOperateEntity("恢复油电", R.drawable.selector_daun_dain_return));
        adapter = new CarBLEOperateAdapter(mContext, operateList);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be set before any message 10 is handled, because handleMessage calls bleManager
        // unconditionally.
        bleManager = BleManager.getInstance(mContext);
        // 获取传参
        Intent intent = getIntent();
        carId = intent.getStringExtra("car_id");

        int car_type = intent.getIntExtra("car_type", 0);
        if (car_type == 0) {
            mLl.setVisibility(View.VISIBLE);
        } else {
            mLl.setVisibility(View.VISIBLE);
        }

        // Defaults to 1 when the extra is absent, so a caller that omits it gets the controls
        // enabled.
        int car_odb = intent.getIntExtra("car_odb", 1);
        if (1 == car_odb) {
            mLl.setVisibility(View.VISIBLE);
        } else {
            // 不支持
            odbEnabled = false;
            mLl.setVisibility(View.GONE);
        }

        // Only this block sets odbEnabled to true and sets the four item icons; for any other
        // value the flag keeps its false value.
        if (car_odb == 1) {
            // 支持
            mLl.setVisibility(View.VISIBLE);
            odbEnabled = true;
            mItemOpen.setIvIcon(R.drawable.selector_open_car);
            mItemSearch.setIvIcon(R.drawable.selector_search_car);
            mItemLock.setIvIcon(R.drawable.selector_lock_car);
            mItemTrack.setIvIcon(R.drawable.selector_path_car);
        }

        int car_trip_or_rent = intent.getIntExtra("car_trip_or_rent", 0);
        // Label only: 0 or a missing extra means trip status, any other value means rental status.
        if (car_trip_or_rent == 0) {
            mRowTrackStatus.setLeftLabel("出行状态");
        } else {
            mRowTrackStatus.setLeftLabel("出租状态");
        }
        // Runs last so the label and visibility are already set when the response fills the
        // values.
        loadCarDetail();
    }

    /**
     * 获取车辆详情
     */
    private void loadCarDetail() {
        // Every callback path below dismisses this dialog: the error path, and the response path
        // before parsing.
        showProgressDialog();
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        OkHttpUtils
                .post()
                .url(ApiUrls.getCarByIdUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("carId", carId)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.d(TAG, "onError - " + e);
                        dismissProgressDialog();
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        // 响应中含蓝牙密钥，不记录内容
                        LogUtils.d(TAG, "onResponse");
                        try {

                            // Parsed first as a raw BaseBean; its data is turned into a string and
                            // parsed again into RentCarDetail.
                            BaseBean<RentCarDetail> baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                            if (baseBean != null) {
                                final int code = baseBean.getCode();
                                final String msg = baseBean.getMessage();
                                // Code 1 shows the details; code 0 shows the server message and
                                // still shows any details sent; other codes only show the message.
                                // A null baseBean shows nothing.
                                if (1 == code) {
                                    // 车辆详情
                                    rentCarDetail = FastJsonUtils.getSingleBean(baseBean.getData().toString(), RentCarDetail.class);
                                    showCarDetail(rentCarDetail);
                                } else if (0 == code) {
                                    ToastUtils2.showToast(mContext, msg);
                                    rentCarDetail = FastJsonUtils.getSingleBean(baseBean.getData().toString(), RentCarDetail.class);
                                    if (rentCarDetail != null) {
                                        showCarDetail(rentCarDetail);
                                    }
                                } else {
                                    ToastUtils2.showToast(mContext, msg);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure lands here and shows the generic server
                            // error.
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });
    }

    /**
     * 显示车辆详情
     */
    private void showCarDetail(RentCarDetail rentCarDetail) {
        // A null detail leaves every row as it was.
        if (rentCarDetail != null) {
            // 设备型号
            mRowEquipmentType.setValue(rentCarDetail.device_type_name);
            // 设备编号
            mRowEquipmentNo.setValue(rentCarDetail.device_sn);
            // GPS编号
            mRowGPSNo.setValue(rentCarDetail.device_gps_no);
            // 车牌号
            mRowCarNo.setValue(rentCarDetail.car_no);
            // Without OBD info, the speed, time and status rows keep their previous text.
            if (rentCarDetail.getObdInfo() != null) {
                // 速度
                mRowSpeed.setValue(rentCarDetail.getObdInfo().speed + "km/h");
                // 定位时间
                mRowLocationTime.setValue(rentCarDetail.getObdInfo().gps_time);
                // 接收时间
                mRowAcceptTime.setValue(rentCarDetail.getObdInfo().stamp);
                // 车辆状态
                mRowCarStatus.setText(rentCarDetail.getObdInfo().state);
            }
            // 车辆VIN
            mRowVIN.setValue(rentCarDetail.car_frame_no);
            // 行程状态
            mRowTrackStatus.setValue(rentCarDetail.status_name);

            // hasBluetoothInfo gates every Bluetooth fallback in sendCarCommand; the credentials
            // here feed BleDoorController.create.
            if (rentCarDetail.getBluetoothInfo() != null) {
                btMac = rentCarDetail.getBluetoothInfo().btMac;
                btAuthCode = rentCarDetail.getBluetoothInfo().btAuthCode;
                btSecretKey = BleByteUtils.toBytes(rentCarDetail.getBluetoothInfo().btSecretKey);
                deviceTypeIndex = rentCarDetail.device_type_index;
                hasBluetoothInfo = true;
                LogUtils.i(TAG, "BLE - onResponse 设备在线 mBtMac- " + btMac);
            } else {
                hasBluetoothInfo = false;
            }
        }
    }

    /**
     * The same actions as list positions 0 to 3, but these are not gated by odbEnabled.
     */
    @OnClick({R.id.mItemOpen, R.id.mItemSearch, R.id.mItemLock, R.id.mItemTrack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mItemOpen:
                // 车门解锁
                pendingCommand = 10;
                operateCar(5);
                break;
            case R.id.mItemSearch:
                // 寻车
                sendCarCommand(carId, 1004);
                break;
            case R.id.mItemLock:
                // 车门上锁
                pendingCommand = 11;
                operateCar(4);
                break;
            case R.id.mItemTrack:
                // 行车轨迹
                openCarPath(rentCarDetail);
                break;
        }
    }


    /**
     * command is the server code, used only on the network path; the Bluetooth path sends
     * pendingCommand instead.
     */
    private void operateCar(int command) {
        if (bleConnected) {
            // 判断是否打开蓝牙
            if (!bleManager.isBluetoothEnabled()) {
                // The controller exists but Bluetooth has since been switched off, so the enable
                // dialog is raised again.
                handler.sendEmptyMessage(10);
            } else {
                bleConnector.sendCommand(pendingCommand, null, true);
            }
        } else {
            // No Bluetooth controller exists yet; the server path may itself fall back to
            // Bluetooth and create one.
            sendCarCommand(carId, command);
        }
    }

    /**
     * 打开行车轨迹
     */
    private void openCarPath(final RentCarDetail rentCarDetail) {
        // 获取权限
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean result) {
                        // RxPermissions emits true only when all four storage and location
                        // permissions are granted.
                        if (result) {
                            Intent intent = new Intent(mContext, CarPathActivity.class);
                            // rentCarDetail is null if the details have not loaded; the car_detail
                            // extra value 1 is passed along to CarPathActivity unchanged.
                            intent.putExtra("RentCarDetail", rentCarDetail);
                            intent.putExtra("car_detail", 1);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                            return;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result acts; if the user declines to enable Bluetooth, the connection
        // state is unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    LogUtils.i(TAG, "BLE - 开启蓝牙成功");
                    if (bleConnector != null) {
                        bleConnector.closeBluetooth();
                    }
                    // Uses the current pendingCommand, so the command that triggered the enable
                    // request is what the new controller receives.
                    bleConnector = BleDoorController.create(mContext, btMac, btAuthCode, btSecretKey, carId, deviceTypeIndex, pendingCommand);
                    bleConnected = (bleConnector == null ? false : true);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 发送车机命令
     */
    private void sendCarCommand(final String carId, final int commandCode) {
        // Offline: Bluetooth is tried only when the server sent credentials and the command is not
        // find (1004), cut (7) or restore (9).
        if (!NetworkUtils.isConnected()) {
            // 尝试蓝牙连接车机
            if (hasBluetoothInfo && commandCode != 1004 && commandCode != 7 && commandCode != 9) {
                handler.sendEmptyMessage(10);
            } else {
                ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
            }
        } else {
            showProgressDialog();
            final String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            // Built from AppConfig.BASE_URL here, unlike the details request, which takes its URL
            // from ApiUrls.
            String mUrl = AppConfig.BASE_URL + "/api/RentCar/admin_carcommand";
            OkHttpUtils
                    .post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("command", "" + commandCode)
                    .url(mUrl)
                    .build()
                    .execute(new ResultCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.d(TAG, "onError - " + e);
                            dismissProgressDialog();
                            // A transport error follows the same fallback rule as being offline.
                            if (hasBluetoothInfo && commandCode != 1004 && commandCode != 7 && commandCode != 9) {
                                handler.sendEmptyMessage(10);
                            } else {
                                ToastUtils2.showToast(mContext, R.string.server_error_msg);
                            }
                        }

                        public void handleResponse(String response, int id) {
                            dismissProgressDialog();
                            try {
                                BaseBean<String> baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                if (baseBean != null) {
                                    final int code = baseBean.getCode();
                                    final String msg = baseBean.getMessage();
                                    // The unauthorized check runs on every response code before
                                    // the branches below.
                                    if (mContext instanceof Activity) {
                                        ApiUrls.redirectToLoginIfUnauthorized((Activity) mContext, code);
                                    }
                                    if (1 == code) {
                                        // Result为1时才去解析
                                        JSONObject jsonObj = JSON.parseObject((String) baseBean.getData());
                                        if (jsonObj != null) {

                                            List<RentCarCommand> rentCarCommands = FastJsonUtils.getBeanList(jsonObj.get("list").toString(), RentCarCommand.class);
                                            if (rentCarCommands != null && rentCarCommands.size() > 0) {
                                                RentCarCommand rentCarCommand = rentCarCommands.get(0);
                                                if (rentCarCommand != null) {
                                                    int result = rentCarCommand.getResult();
                                                    String message = rentCarCommand.getMessage();
                                                    switch (result) {
                                                        case 0:
                                                            // Result 0 means success; the details are reloaded
                                                            // so the status rows show the new state.
                                                            loadCarDetail();
                                                            ToastUtils.showShortToast("操作成功");
                                                            break;
                                                        case 1:
                                                        case 3:
                                                        case 4:
                                                        case 5:
                                                        case 6:
                                                            //  操作失败
                                                            ToastUtils.showShortToast("操作失败:" + message + ",错误码:" + result);
                                                            // 尝试蓝牙连接车机
                                                            if (hasBluetoothInfo && commandCode != 1004 && commandCode != 7 && commandCode != 9) {
                                                                // Example: deviceTypeIndex "BASIBA-SIPUDA" with
                                                                // result 4 only shows the toast; the same device
                                                                // with result 3, or any other device with result 4,
                                                                // raises the Bluetooth dialog.
                                                                if (!"basiba-sipuda".equalsIgnoreCase(deviceTypeIndex) || result != 4) {
                                                                    handler.sendEmptyMessage(10);
                                                                }
                                                            }
                                                            break;
                                                        // Result 32 shows the failure but never tries
                                                        // Bluetooth; results not listed show nothing.
                                                        case 32:
                                                            ToastUtils.showShortToast("操作失败:" + message + ",错误码:" + result);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            } else {
                                                // An empty or missing list shows the envelope's
                                                // message instead.
                                                ToastUtils.showShortToast("操作失败:" + msg);
                                            }
                                        } else {
                                            ToastUtils.showShortToast("操作失败:" + msg);
                                        }
                                    } else {
                                        // 判断是否开启蓝牙通讯
                                        if (hasBluetoothInfo && commandCode != 1004 && code != 1164 && commandCode != 7 && commandCode != 9) {
                                            handler.sendEmptyMessage(10);
                                        } else {
                                            ToastUtils.showShortToast(msg);
                                        }
                                    }
                                } else {
                                    // A null envelope is treated as a server error.
                                    ToastUtils.showShortToast(R.string.server_error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(R.string.server_error_msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Bluetooth controller before the base class tears the activity down.
        if (bleConnector != null) {
            bleConnector.closeBluetooth();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Cars opened with a car_odb value other than 1 ignore every operation in the list.
        if (odbEnabled) {
            switch (position) {
                case 0:
                    // 车门解锁
                    pendingCommand = 10;
                    operateCar(5);
                    break;
                case 1:
                    // 寻车
                    sendCarCommand(carId, 1004);
                    break;
                case 2:
                    // 车门上锁
                    pendingCommand = 11;
                    operateCar(4);
                    break;
                case 3:
                    // 行车轨迹
                    openCarPath(rentCarDetail);
                    break;
                case 4:
                    // 断油电
                    RequestDialog dialog = new RequestDialog(mContext);
                    dialog.setSubMessage("是否断油电操作 ？ 请勿在车辆行驶时进行该操作 ！！！").setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 断油电
                            sendCarCommand(carId, 7);
                        }
                    });
                    break;
                case 5:
                    // 恢复油电
                    sendCarCommand(carId, 9);
                    break;
                default:
                    break;
            }
        }
    }
}
