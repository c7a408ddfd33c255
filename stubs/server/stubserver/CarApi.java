// Stand-in backend, car detail (车辆详情) endpoints: one car with its device, telemetry and Bluetooth key, the Bluetooth key's use and the status frames it read, and the car's driving track in a time range.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.byDate;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.str;

/**
 * 车辆详情模块。数据：cars（device_type_index 终端类型，obd 1 = 装了车载终端，is_online 在线，speed 车速，
 * car_door_status 0 已锁 / 1 已开，oil_status 1 = 已断油电，bluetoothInfo 蓝牙钥匙），car_tracks（轨迹点，
 * gps_time 定位时间），car_bluetooth_logs（蓝牙钥匙开关门记录），car_bluetooth_data（蓝牙读到的车辆状态帧）。
 * 远程开关门等指令（/api/RentCar/admin_carcommand）在 TripApi。
 * 车的蓝牙锁由 CarBleLocks 模拟，第一次取车辆详情时放到手机附近。
 */
public class CarApi {

    public static void register(StubServer s) {
        s.on("/api/AppManageClient/GetCarById", CarApi::carById);
        s.on("/api/RentCar/use_bluetooth", CarApi::useBluetooth);
        s.on("/api/RentCar/car_bluetooth_data", CarApi::bluetoothData);
        s.on("/api/Cars/GetCarTrack", CarApi::track);
    }

    /** 公司的这辆车，没有时为 null */
    static JSONObject companyCar(Req r, String carId) {
        for (JSONObject c : byCompany(StubServer.list("cars"), r.companyId())) {
            if (!blank(carId) && carId.equals(str(c, "t_car_id"))) {
                return c;
            }
        }
        return null;
    }

    /** 行程 / 出租状态名：用车车辆按 trip_status，租赁车按 status */
    public static String statusName(JSONObject car) {
        if ("1".equals(str(car, "car_category"))) {
            return "1".equals(str(car, "trip_status")) ? "已派" : "空闲";
        }
        return RentApi.statusName(str(car, "status"));
    }

    /** 终端报的车辆状态，如 "在线，已上锁，静止" */
    static String state(JSONObject car) {
        StringBuilder state = new StringBuilder("1".equals(str(car, "is_online")) ? "在线" : "离线");
        state.append("1".equals(str(car, "car_door_status")) ? "，已解锁" : "，已上锁");
        state.append(TripApi.number(str(car, "speed")) > 0 ? "，行驶中" : "，静止");
        if ("1".equals(str(car, "oil_status"))) {
            state.append("，已断油电");
        }
        return state.toString();
    }

    /**
     * 车辆详情：carId → data（字段同 bean/RentCarDetail）：设备、车牌、车架号、状态名、位置；
     * 装了车载终端（obd 1）的车带 obdInfo（车速、定位时间、接收时间、位置、状态），有蓝牙钥匙的车带 bluetoothInfo
     */
    static Object carById(Req r) {
        CarBleLocks.install();
        JSONObject car = companyCar(r, r.str("carId"));
        if (car == null) {
            return fail("车辆不存在");
        }
        JSONObject detail = new JSONObject(true);
        for (String field : new String[]{"t_car_id", "car_no", "car_name", "t_device_id", "device_sn", "device_type_name",
                "device_type_index", "device_gps_no", "obd", "status", "car_door_status", "uantityof", "range", "soon",
                "alarm_info", "lat", "lng"}) {
            detail.put(field, car.get(field));
        }
        detail.put("car_frame_no", car.get("carcase"));
        detail.put("rent_status", car.get("status"));
        detail.put("status_name", statusName(car));
        detail.put("car_status", statusName(car));
        detail.put("place_name", car.get("rent_place_name"));
        detail.put("min_uantityof_warning", car.get("min_uantityof"));
        if ("1".equals(str(car, "obd"))) {
            detail.put("obdInfo", new JSONObject(true)
                    .fluentPut("speed", car.get("speed"))
                    .fluentPut("gps_time", car.get("gps_time"))
                    .fluentPut("stamp", car.get("gps_time"))
                    .fluentPut("lat", car.get("lat"))
                    .fluentPut("lon", car.get("lng"))
                    .fluentPut("state", state(car)));
        }
        if (car.get("bluetoothInfo") != null) {
            detail.put("bluetoothInfo", car.get("bluetoothInfo"));
        }
        return ok(detail);
    }

    /** 蓝牙钥匙用了一次：t_car_id、command（10 开门、11 锁门）、status（1 成功、0 失败），记进 car_bluetooth_logs */
    static Object useBluetooth(Req r) {
        JSONObject car = companyCar(r, r.str("t_car_id"));
        if (car == null) {
            return fail("车辆不存在");
        }
        StubServer.list("car_bluetooth_logs").add(new JSONObject(true)
                .fluentPut("id", StubServer.nextId("car_bluetooth_logs", "id"))
                .fluentPut("t_car_id", car.get("t_car_id"))
                .fluentPut("t_com_admin_id", r.admin().get("t_com_admin_id"))
                .fluentPut("command", r.intParam("command", 0))
                .fluentPut("status", r.intParam("status", 0))
                .fluentPut("created_at", Api.now()));
        return ok();
    }

    /** 蓝牙读到的车辆状态：t_car_id、data（解密后的帧，十六进制），记进 car_bluetooth_data */
    static Object bluetoothData(Req r) {
        JSONObject car = companyCar(r, r.str("t_car_id"));
        if (car == null || blank(r.str("data"))) {
            return fail("参数错误");
        }
        StubServer.list("car_bluetooth_data").add(new JSONObject(true)
                .fluentPut("t_car_id", car.get("t_car_id"))
                .fluentPut("data", r.str("data"))
                .fluentPut("created_at", Api.now()));
        return ok();
    }

    /** 行车轨迹：id（车辆）、startTime、endTime（yyyy-MM-dd HH:mm:ss）→ list 为这段时间内的轨迹点，按时间先后 */
    static Object track(Req r) {
        JSONObject car = companyCar(r, r.str("id"));
        if (car == null) {
            return fail("车辆不存在");
        }
        List<JSONObject> points = byDate(byCar(StubServer.list("car_tracks"), r.str("id")), "gps_time",
                r.str("startTime"), r.str("endTime"));
        points.sort(Comparator.comparing(p -> str(p, "gps_time")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : points) {
            list.add(new JSONObject(true).fluentPut("lat", p.get("lat")).fluentPut("lng", p.get("lng"))
                    .fluentPut("speed", p.get("speed")).fluentPut("gps_time", p.get("gps_time")));
        }
        return ok().fluentPut("list", list);
    }
}
