/*
 * Robolectric tests of the car detail screen. They cover the device and telemetry rows, remote
 * commands that change the stub car record, door control over Bluetooth against simulated locks,
 * the Bluetooth controller's error paths, an OBD protocol round trip, and the driving track and
 * navigation screens. setUp logs in, marks the device BLE-capable with Bluetooth off, and grants
 * storage and location permissions. openDetail reaches the detail the way a user does, through a
 * rent search by plate. The Bluetooth tests build BleDoorController directly from the car's
 * bluetoothInfo and read the dialog it shows.
 */
package com.priderex.adminbaipao.cardetail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.CarPathActivity;
import com.priderex.adminbaipao.activity.RentSearchCarActivity;
import com.priderex.adminbaipao.uitils.BleDoorController;
import com.priderex.adminbaipao.widget.ble.BleByteUtils;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ble.sim.SimulatedLocks;
import stubserver.Api;
import stubserver.CarApi;
import stubserver.CarBleLocks;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 车辆详情：从租车搜索的车辆行打开详情，远程指令，蓝牙开关门（模拟锁用 app 自己的协议应答），行车轨迹与导航。
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    /**
     * Set in setUp; used to reach the package manager, the shadowed application and string
     * resources.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.login();
        app = RuntimeEnvironment.getApplication();
        // 手机支持 BLE，蓝牙先关着；轨迹要的权限已授予
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Bluetooth starts disabled, so the first Bluetooth door operation has to ask for it to be
        // enabled, as doorOverBluetooth checks.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Tests read the record again after each command to see the fields the stub updated.
     */
    private static JSONObject car(String id) {
        return StubServer.find("cars", "t_car_id", id);
    }

    /** 租车搜索按车牌搜，点车辆行打开详情（如 RentSearchActivity 打开搜索结果） */
    private CarDetailActivity openDetail(String carId) {
        // The search intent carries the car's plate as searchContext, and the first result row is
        // taken as that car.
        Intent search = new Intent(app, RentSearchCarActivity.class).putExtra("searchContext", car(carId).getString("car_no"));
        RentSearchCarActivity list = TestSupport.start(RentSearchCarActivity.class, search);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Results load asynchronously; the holder at position 0 exists only once a row is bound.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The row's clickable part is its swipeMenu view.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeMenu).performClick();
        // The intent the list started is launched with TestSupport.start, since Robolectric
        // records started activities without creating them.
        final CarDetailActivity detail = TestSupport.start(CarDetailActivity.class, TestSupport.nextStarted(list));
        // The plate row filling in marks that the detail data has loaded.
        TestSupport.waitUntil(() -> !row(detail, R.id.mRowCarNo).isEmpty());
        return detail;
    }

    /**
     * Reads a RowIconView's value; any other widget under that id fails the cast.
     */
    private static String row(Activity a, int id) {
        return ((RowIconView) a.findViewById(id)).getValue();
    }

    /** 点操作列表的第 position 项（断油电 4、恢复油电 5） */
    private static void clickAction(CarDetailActivity detail, int position) {
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.mRecyclerView);
        // Scroll first so the holder at that position is bound; findViewHolderForAdapterPosition
        // returns null for an item that is not laid out.
        rv.scrollToPosition(position);
        TestSupport.idleFor(100);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mCIVAction).performClick();
    }

    /** 点了之后等服务器的应答变成吐司 */
    private static String clickAndToast(Runnable click) {
        // Reset so waitUntil below waits for this click's toast and not an older one.
        ShadowToast.reset();
        click.run();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one was dismissed, so
        // assertNull(shownDialog()) means nothing is on screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void detailShowsDeviceAndTelemetry() {
        CarDetailActivity detail = openDetail("2");
        // Car 2's device and plate values are fixed in the stub data, while speed, time and status
        // are compared with the live record.
        assertEquals("思普达蓝牙终端", row(detail, R.id.mRowEquipmentType));
        assertEquals("866100010002", row(detail, R.id.mRowEquipmentNo));
        assertEquals("GPS10002", row(detail, R.id.mRowGPSNo));
        assertEquals("浙AD10002", row(detail, R.id.mRowCarNo));
        assertEquals(car("2").getString("speed") + "km/h", row(detail, R.id.mRowSpeed));
        assertEquals(car("2").getString("gps_time"), row(detail, R.id.mRowLocationTime));
        assertEquals("LC0C74C4XH0010002", row(detail, R.id.mRowVIN));
        assertEquals(CarApi.statusName(car("2")), row(detail, R.id.mRowTrack));
        // The track row is relabelled as the rental status row.
        assertEquals("出租状态", text(detail.findViewById(R.id.mRowTrack), R.id.mRowLabel));
        // The status text starts with 在线 when is_online is 1 and with 离线 for any other value.
        assertTrue(text(detail, R.id.mRowCarStatus).startsWith(car("2").getIntValue("is_online") == 1 ? "在线" : "离线"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mLl).getVisibility());
    }

    @Test
    public void remoteCommandsChangeTheCarAndFailuresOfferBluetooth() {
        final CarDetailActivity detail = openDetail("3");
        // A successful open sets car_door_status to 1 on the stub car.
        assertEquals("操作成功", clickAndToast(() -> detail.findViewById(R.id.mItemOpen).performClick()));
        assertEquals(1, car("3").getIntValue("car_door_status"));
        // The status text updates asynchronously to show the unlocked door.
        TestSupport.waitUntil(() -> text(detail, R.id.mRowCarStatus).contains("已解锁"));
        assertEquals("操作成功", clickAndToast(() -> detail.findViewById(R.id.mItemSearch).performClick()));
        // The find command records a find_at time on the car.
        assertNotNull(car("3").get("find_at"));
        assertEquals("操作成功", clickAndToast(() -> detail.findViewById(R.id.mItemLock).performClick()));
        assertEquals(0, car("3").getIntValue("car_door_status"));
        // 断油电先确认
        clickAction(detail, 4);
        // The command is checked only after confirming, and oil_status 1 follows the cut.
        final Dialog confirm = shownDialog();
        assertEquals("是否断油电操作 ？ 请勿在车辆行驶时进行该操作 ！！！", text(confirm.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("操作成功", clickAndToast(() -> confirm.findViewById(R.id.tv_confirm).performClick()));
        assertEquals(1, car("3").getIntValue("oil_status"));
        // Restoring fuel, position 5, brings no confirmation dialog, since the click alone leads
        // to the toast.
        assertEquals("操作成功", clickAndToast(() -> clickAction(detail, 5)));
        assertEquals(0, car("3").getIntValue("oil_status"));

        // 离线的车：开门失败（结果 3）后请用户用蓝牙；恢复油电失败不走蓝牙
        final CarDetailActivity offline = openDetail("4");
        // Offline car 4 makes a remote command fail with result code 3.
        assertEquals("操作失败:车辆不在线，指令未送达,错误码:3", clickAndToast(() -> offline.findViewById(R.id.mItemOpen).performClick()));
        Dialog ble = shownDialog();
        // After this failure, the Bluetooth hint dialog appears.
        assertEquals(app.getString(R.string.use_ble_hint), text(ble.getWindow().getDecorView(), R.id.tv_sub_message));
        ble.dismiss();
        assertEquals("操作失败:车辆不在线，指令未送达,错误码:3", clickAndToast(() -> clickAction(offline, 5)));
        // The same failure for restoring fuel shows no dialog.
        assertNull(shownDialog());
    }

    /**
     * Unlike AaWz.records, this filters by car only, with no company filter.
     */
    private static List<JSONObject> records(String collection, String carId) {
        return Api.byCar(StubServer.list(collection), carId);
    }

    /** 离线的车开门：远程失败，打开蓝牙，连接鉴权后开门；再锁门直接走蓝牙 */
    @Test
    public void doorOverBluetooth() {
        // Counted before the operation so exactly one new status report can be waited for.
        final int reports = records("car_bluetooth_data", "4").size();
        final CarDetailActivity detail = openDetail("4");
        clickAndToast(() -> detail.findViewById(R.id.mItemOpen).performClick());
        // The hint dialog's single button asks to enable Bluetooth.
        shownDialog().findViewById(R.id.tv_single_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The enable request is started for a result with request code 100.
        assertEquals(100, request.requestCode);
        // Enable the adapter before the RESULT_OK is delivered, so the activity finds Bluetooth on
        // when it handles the result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);

        final Dialog dialog = connected();
        // Over Bluetooth, success shows "开门成功 !" instead of the remote "操作成功".
        assertEquals("开门成功 !", clickAndToast(() -> dialog.findViewById(R.id.tv_single_button).performClick()));
        // Pressing the button closes the Bluetooth dialog.
        assertFalse(dialog.isShowing());
        assertEquals(1, car("4").getIntValue("car_door_status"));
        // 锁随后上报的状态帧（思普达：7E、流水号与长度、A0、解锁状态…）传给了服务器
        TestSupport.waitUntil(() -> records("car_bluetooth_data", "4").size() == reports + 1);
        String frame = records("car_bluetooth_data", "4").get(reports).getString("data");
        // Checks only the start marker, the four hex characters at offsets 4 to 7 and the end
        // marker; the frame itself is the failure message.
        assertTrue(frame, frame.startsWith("7E") && frame.substring(4, 8).equals("A000") && frame.endsWith("7F"));

        // With Bluetooth already connected, locking shows the Bluetooth text right away.
        assertEquals("锁门成功 !", clickAndToast(() -> detail.findViewById(R.id.mItemLock).performClick()));
        assertEquals(0, car("4").getIntValue("car_door_status"));
        detail.finish();
    }

    /** 连接、两次鉴权走完，蓝牙框显示“蓝牙连接成功”，确定键可按 */
    private static Dialog connected() {
        // Advances 1.5 s of simulated time for connecting and both authentications before polling
        // the dialog.
        TestSupport.idleFor(1500);
        TestSupport.waitUntil(() -> shownDialog() != null && "蓝牙连接成功".equals(text(shownDialog().getWindow().getDecorView(), R.id.tv_sub_message)));
        Dialog dialog = shownDialog();
        // The confirm button is enabled only after a successful connection, as the no-answer case
        // below shows.
        assertTrue(dialog.findViewById(R.id.tv_single_button).isEnabled());
        return dialog;
    }

    /**
     * A null authCode uses the car's stored btAuthCode, and any other value replaces it; command
     * is the door command code, and the tests use 10 and 11.
     */
    private static BleDoorController controller(Activity context, String carId, String authCode, int command) {
        JSONObject car = car(carId);
        JSONObject bt = car.getJSONObject("bluetoothInfo");
        // The secret key string is turned into bytes with BleByteUtils.toBytes; the controller
        // shows its own dialog, which the tests read through shownDialog().
        return BleDoorController.create(context, bt.getString("btMac"), authCode == null ? bt.getString("btAuthCode") : authCode,
                BleByteUtils.toBytes(bt.getString("btSecretKey")), carId, car.getString("device_type_index"), command);
    }

    @Test
    public void bluetoothErrorPaths() {
        CarDetailActivity detail = openDetail("4");
        // Bluetooth is turned on here, so these controllers skip the enable request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String mac = car("4").getJSONObject("bluetoothInfo").getString("btMac");

        // 没找到设备：每次连接超时，重连三次后失败
        SimulatedLocks.remove(mac);
        controller(detail, "4", null, 10);
        // One 125 s period of simulated time covers the first timeout, after which the dialog
        // reports the first reconnect.
        TestSupport.idleFor(125000);
        assertEquals("正在进行第1次重新连接", text(shownDialog().getWindow().getDecorView(), R.id.tv_sub_message));
        // Four more periods cover the remaining reconnects and the final failure.
        TestSupport.idleFor(4 * 125000);
        assertEquals("蓝牙连接失败", text(shownDialog().getWindow().getDecorView(), R.id.tv_sub_message));
        shownDialog().dismiss();

        // 锁不应答：停在配对中，确定键按不了
        SimulatedLocks.add(mac, CarBleLocks.profile("basiba-sipuda"), (service, character, data) -> null);
        controller(detail, "4", null, 10);
        TestSupport.idleFor(60000);
        assertEquals("蓝牙配对中", text(shownDialog().getWindow().getDecorView(), R.id.tv_sub_message));
        // While pairing, the confirm button stays disabled.
        assertFalse(shownDialog().findViewById(R.id.tv_single_button).isEnabled());
        shownDialog().dismiss();
        // Registers car 4's normal simulated lock again for the cases that follow.
        CarBleLocks.add(car("4"));

        // 鉴权码不对：锁拒绝首次鉴权
        controller(detail, "4", "00000000", 10);
        TestSupport.idleFor(1500);
        // The rejection shows as a connection failure within the same 1.5 s.
        assertEquals("蓝牙连接失败", text(shownDialog().getWindow().getDecorView(), R.id.tv_sub_message));
        shownDialog().dismiss();

        // 行驶中（ACC 未熄火）的车拒绝开门，车门不变
        int door = car("8").getIntValue("car_door_status");
        controller(detail, "8", null, 10);
        final Dialog dialog = connected();
        assertEquals("ACC未熄火！", clickAndToast(() -> dialog.findViewById(R.id.tv_single_button).performClick()));
        // The door status is unchanged after the refusal.
        assertEquals(door, car("8").getIntValue("car_door_status"));
        // A refused open sends no status report for car 8.
        assertTrue(records("car_bluetooth_data", "8").isEmpty());
    }

    /** OBD 终端（DefaultCommandCodec）：控制器编的帧锁能解，锁编的应答和上报控制器能解，结果报给服务器 */
    @Test
    public void obdProtocolRoundTripReportsToServer() {
        CarDetailActivity detail = openDetail("1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Both counts are taken first, so exactly one new log and one new report can be waited
        // for.
        final int uses = records("car_bluetooth_logs", "1").size();
        final int reports = records("car_bluetooth_data", "1").size();
        JSONObject car = car("1");
        // Changing device_type_index before CarBleLocks.add registers a lock for car 1 that uses
        // the OBD protocol.
        car.put("device_type_index", "basiba-obd");
        CarBleLocks.add(car);
        try {
            controller(detail, "1", null, 11);
            final Dialog dialog = connected();
            assertEquals("操作成功 !", clickAndToast(() -> dialog.findViewById(R.id.tv_single_button).performClick()));
            TestSupport.waitUntil(() -> records("car_bluetooth_logs", "1").size() == uses + 1
                    && records("car_bluetooth_data", "1").size() == reports + 1);
            JSONObject use = records("car_bluetooth_logs", "1").get(uses);
            // The log records the command that was sent and status 1.
            assertEquals(11, use.getIntValue("command"));
            assertEquals(1, use.getIntValue("status"));
            // 上报帧：7E、流水号、长度 0A、命令 A0、已上锁设防 C0、档位 P …
            String frame = records("car_bluetooth_data", "1").get(reports).getString("data");
            // Checks the eight hex characters at offsets 4 to 11 of the report.
            assertEquals("0AA0C050", frame.substring(4, 12));
        } finally {
            // Runs even when an assertion fails, putting back car 1's device type and removing the
            // OBD lock.
            car.put("device_type_index", "basiba");
            SimulatedLocks.remove(car.getJSONObject("bluetoothInfo").getString("btMac"));
        }
    }

    @Test
    public void drivingTrackAndNavigation() throws Exception {
        CarDetailActivity detail = openDetail("2");
        detail.findViewById(R.id.mItemTrack).performClick();
        Intent intent = TestSupport.nextStarted(detail);
        // The track screen is opened with car_detail 1.
        assertEquals(1, intent.getIntExtra("car_detail", 0));
        final CarPathActivity path = TestSupport.start(CarPathActivity.class, intent);
        TestSupport.idleFor(100);
        // The header shows the model and the plate, and the address row shows the car's
        // coordinates.
        assertEquals("比亚迪 e5 | 浙AD10002", text(path, R.id.tv_car_no));
        assertEquals("30.259800,120.188900", text(path, R.id.tv_car_adress));
        final AMap map = ((MapView) path.findViewById(R.id.map_view)).getMap();

        path.findViewById(R.id.rbToday).performClick();
        // Today's track has 5 points.
        TestSupport.waitUntil(() -> trackPoints(map) == 5);
        path.findViewById(R.id.rbYesterday).performClick();
        // Yesterday's track has 2 points.
        TestSupport.waitUntil(() -> trackPoints(map) == 2);
        // For a range with no track, a toast appears and the map keeps the previous two-point
        // line.
        assertEquals("该时间段没有行车轨迹", clickAndToast(() -> path.findViewById(R.id.rbBeforeday).performClick()));
        assertEquals(2, trackPoints(map));

        // 自定义：今天 09:00 到 23:59
        path.findViewById(R.id.tvCustom).performClick();
        // Waits for the custom range panel to unfold.
        TestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, path.findViewById(R.id.llFoldedView).getVisibility());
        pickTime(path, R.id.tvStartTime, 9, 0);
        pickTime(path, R.id.tvEndTime, 23, 59);
        // Only the hour and minute wheels were changed, so the start time stays on today's date.
        assertEquals(Api.today() + " 09:00:00", text(path, R.id.tvStartTime));
        path.findViewById(R.id.tvQuery).performClick();
        // Waits until the line has two points, the first at latitude 30.2621.
        TestSupport.waitUntil(() -> trackPoints(map) == 2 && map.getPolylines().get(0).getPoints().get(0).latitude == 30.2621);

        // 导航：没装高德时提示，装了后打开高德导航到车的位置
        assertEquals("请先安装高德地图", clickAndToast(() -> chooseMap(path, 0)));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package makes the app see the AMap app as installed.
        shadowOf(app.getPackageManager()).installPackage(amap);
        chooseMap(path, 0);
        Intent navigation = TestSupport.nextStarted(path);
        // The navigation intent is sent to the AMap package and carries the car's coordinates in
        // its data.
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertTrue(navigation.getDataString().contains("&lat=30.2598&lon=120.1889"));
    }

    /**
     * Returns -1 when the map holds no line or several, so waiting for a point count cannot pass
     * while old and new lines are both shown.
     */
    private static int trackPoints(AMap map) {
        List<Polyline> lines = map.getPolylines();
        return lines.size() == 1 ? lines.get(0).getPoints().size() : -1;
    }

    /**
     * Opens the picker for the field, sets the wheels at child indexes 3 and 4 to the hour and
     * minute, then confirms; the earlier wheels keep their values.
     */
    private static void pickTime(Activity path, int field, int hour, int minute) {
        path.findViewById(field).performClick();
        ViewGroup wheels = (ViewGroup) path.findViewById(R.id.timepicker);
        ((WheelView) wheels.getChildAt(3)).setCurrentValue(hour);
        ((WheelView) wheels.getChildAt(4)).setCurrentValue(minute);
        path.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idleFor(1000);
    }

    /**
     * which is the index in the map chooser list; the test uses 0 for AMap.
     */
    private static void chooseMap(Activity path, int which) {
        path.findViewById(R.id.mActionNavigation).performClick();
        TestSupport.idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view still calls the list's item click listener for that
        // position.
        dialog.getListView().performItemClick(null, which, which);
        TestSupport.idleFor(100);
    }
}
