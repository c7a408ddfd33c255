// Stand-in backend, trip dispatch (派车) endpoints: requests, reject, assign car and driver, trip cars and drivers with their counts, request detail, the distance options, and the remote car command.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubserver.Api.blank;
import static stubserver.Api.byCompany;
import static stubserver.Api.byKeyword;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.okList;
import static stubserver.Api.page;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 派车模块。数据：trip_requests（用车申请，orderStatus 7 未派车、1 已派车、2 行程中、3 驳回、4 完成、5 取消、6 异常；
 * is_no_driver 1 = 不要司机；is_aduit 1 = 已审核），cars 里 car_category 1 的用车车辆（is_shared 0 自有、1 共享；
 * trip_status 0 空闲、1 已派出），drivers 里 driver_status 1 的司机（trip_status 同上）。
 * 派车时车或司机在用车时段内已有进行中的行程（已派车/行程中且时段重叠）则答 1157。
 */
public class TripApi {

    /** 派车冲突：车或司机在这个时段已有行程 */
    static final int CODE_CONFLICT = 1157;
    /** 当前订单（订单页）与历史订单（订单记录）的状态 */
    static final List<String> CURRENT = Arrays.asList("7", "1", "2");
    static final List<String> HISTORY = Arrays.asList("3", "4", "5", "6");
    /** 占用车和司机的状态：已派车、行程中 */
    static final List<String> ACTIVE = Arrays.asList("1", "2");

    public static void register(StubServer s) {
        s.on("/api/triprequest/getpendingmsg", TripApi::pendingCounts);
        s.on("/api/triprequest/getcompanyrequest", TripApi::companyRequests);
        s.on("/api/triprequest/rejectrequest", TripApi::reject);
        s.on("/api/tripRequest/GetRequestDetailById", TripApi::detail);
        s.on("/api/triprequest/assigncaranddriver", TripApi::assign);
        s.on("/api/triprequest/getcars", TripApi::cars);
        s.on("/api/triprequest/getdrivers", TripApi::drivers);
        s.on("/api/Advert/GetAdvertBannern", TripApi::adverts);
        s.on("/api/RentCar/admin_carcommand", TripApi::carCommand);
    }

    /* ---------------- 数据 ---------------- */

    static List<JSONObject> requests(Req r) {
        return byCompany(StubServer.list("trip_requests"), r.companyId());
    }

    /** 公司的用车车辆 */
    static List<JSONObject> tripCars(Req r) {
        return where(byCompany(StubServer.list("cars"), r.companyId()), c -> "1".equals(str(c, "car_category")));
    }

    /** 公司在用的司机 */
    static List<JSONObject> tripDrivers(Req r) {
        return where(byCompany(StubServer.list("drivers"), r.companyId()), d -> "1".equals(str(d, "driver_status")));
    }

    static boolean free(JSONObject o) {
        return "0".equals(str(o, "trip_status"));
    }

    static JSONObject request(Req r, String id) {
        for (JSONObject o : requests(r)) {
            if (id.equals(str(o, "t_trip_request_id"))) {
                return o;
            }
        }
        return null;
    }

    /** field（t_car_id / t_driver_id）为 id 的、与 request 时段重叠的进行中行程，没有时为 null */
    static JSONObject conflict(Req r, JSONObject request, String field, String id) {
        for (JSONObject o : requests(r)) {
            if (o != request && id.equals(str(o, field)) && ACTIVE.contains(str(o, "orderStatus"))
                    && str(o, "pre_at").compareTo(str(request, "pre_at_end")) < 0
                    && str(request, "pre_at").compareTo(str(o, "pre_at_end")) < 0) {
                return o;
            }
        }
        return null;
    }

    /* ---------------- 派车首页 ---------------- */

    /** 各页签数量：data TripMainMenuEntity（自有车、共享车、司机的空闲数/总数） */
    static Object pendingCounts(Req r) {
        List<JSONObject> cars = tripCars(r);
        List<JSONObject> self = where(cars, c -> "0".equals(str(c, "is_shared")));
        List<JSONObject> share = where(cars, c -> "1".equals(str(c, "is_shared")));
        List<JSONObject> drivers = tripDrivers(r);
        return ok(new JSONObject(true)
                .fluentPut("selfCarTotal", self.size())
                .fluentPut("selfCarFreeCount", where(self, TripApi::free).size())
                .fluentPut("shareCarTotal", share.size())
                .fluentPut("shareCarFreeCount", where(share, TripApi::free).size())
                .fluentPut("driverTotal", drivers.size())
                .fluentPut("driverFreeCount", where(drivers, TripApi::free).size()));
    }

    /** 用车申请：Category 0 当前（未派车/已派车/行程中）、1 历史；新申请在前，分页 → list TripOrderEntity */
    static Object companyRequests(Req r) {
        final List<String> statuses = "1".equals(r.str("Category")) ? HISTORY : CURRENT;
        List<JSONObject> list = where(requests(r), o -> statuses.contains(str(o, "orderStatus")));
        list.sort(Comparator.comparing((JSONObject o) -> str(o, "created_at")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : list) {
            items.add(new JSONObject(true)
                    .fluentPut("requestId", o.get("t_trip_request_id"))
                    .fluentPut("orderStatus", o.get("orderStatus"))
                    .fluentPut("startTime", o.get("pre_at"))
                    .fluentPut("endTime", o.get("pre_at_end"))
                    .fluentPut("destination", o.get("dest_address"))
                    .fluentPut("reason", o.get("reason"))
                    .fluentPut("userName", o.get("user_name"))
                    .fluentPut("userMobile", o.get("user_mobile"))
                    .fluentPut("userDeptName", o.get("user_dept_name"))
                    .fluentPut("isNoDriver", o.get("is_no_driver"))
                    .fluentPut("auditStatus", o.get("is_aduit")));
        }
        return page(r, items);
    }

    /** 驳回：rid、reason；只有未派车的申请能驳回 */
    static Object reject(Req r) {
        JSONObject o = request(r, r.str("rid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"7".equals(str(o, "orderStatus"))) {
            return fail("该订单已派车，不能驳回");
        }
        o.put("orderStatus", 3);
        o.put("reject_reason", r.str("reason"));
        return ok().fluentPut("message", "驳回成功");
    }

    /** 申请详情：rid → data TripOrderDetailEntity（派了车、司机的带 car、driver，行程中和完成的带 payInfo） */
    static Object detail(Req r) {
        JSONObject o = request(r, r.str("rid"));
        if (o == null) {
            return fail("订单不存在");
        }
        String status = str(o, "orderStatus");
        JSONObject d = new JSONObject(true)
                .fluentPut("requestId", o.get("t_trip_request_id"))
                .fluentPut("tradeNo", o.get("trade_no"))
                .fluentPut("orderStatus", o.get("orderStatus"))
                .fluentPut("category", HISTORY.contains(status) ? 1 : 0)
                .fluentPut("srcAddress", o.get("src_address"))
                .fluentPut("destAddress", o.get("dest_address"))
                .fluentPut("destination", o.get("dest_address"))
                .fluentPut("startTime", o.get("pre_at"))
                .fluentPut("endTime", o.get("pre_at_end"))
                .fluentPut("destTime", o.get("pre_at_end"))
                .fluentPut("tripReason", o.get("reason"))
                .fluentPut("reason", o.get("reject_reason"))
                .fluentPut("isNoDriver", str(o, "is_no_driver"))
                .fluentPut("hasDriver", "1".equals(str(o, "is_no_driver")) ? 0 : 1)
                .fluentPut("userName", o.get("user_name"))
                .fluentPut("userMobile", o.get("user_mobile"))
                .fluentPut("userDeptName", o.get("user_dept_name"))
                .fluentPut("currentMileage", str(o, "total_mileage"))
                .fluentPut("currentFee", str(o, "total_fee"))
                .fluentPut("driverStatus", o.get("driver_status"))
                .fluentPut("custStatus", o.get("cust_status"))
                .fluentPut("auditStatus", o.get("is_aduit"))
                .fluentPut("createAt", o.get("created_at"));
        JSONObject car = blank(str(o, "t_car_id")) ? null : StubServer.find("cars", "t_car_id", str(o, "t_car_id"));
        if (car != null) {
            JSONObject brand = StubServer.find("car_brands", "t_car_brand_id", str(car, "t_car_brand_id"));
            JSONObject model = StubServer.find("car_models", "t_car_model_id", str(car, "t_car_model_id"));
            d.put("car", new JSONObject(true)
                    .fluentPut("carId", car.get("t_car_id"))
                    .fluentPut("carNo", car.get("car_no"))
                    // 1 自有车，0 共享车
                    .fluentPut("carCategory", "1".equals(str(car, "is_shared")) ? 0 : 1)
                    .fluentPut("brandName", brand == null ? "" : brand.get("brand_name"))
                    .fluentPut("modelName", model == null ? "" : model.get("model_name"))
                    .fluentPut("color", car.get("color"))
                    .fluentPut("deviceId", car.get("t_device_id")));
        }
        JSONObject driver = blank(str(o, "t_driver_id")) ? null : StubServer.find("drivers", "t_driver_id", str(o, "t_driver_id"));
        if (driver != null) {
            d.put("driver", new JSONObject(true)
                    .fluentPut("driverName", driver.get("user_name"))
                    .fluentPut("driverMobile", driver.get("mobile"))
                    .fluentPut("driverUserId", driver.get("t_user_id"))
                    .fluentPut("image", driver.get("head_url")));
        }
        if ("2".equals(status) || "4".equals(status)) {
            d.put("payInfo", new JSONObject(true)
                    .fluentPut("totalMilleage", str(o, "total_mileage"))
                    .fluentPut("distance", str(o, "total_mileage"))
                    .fluentPut("totalFee", str(o, "total_fee"))
                    .fluentPut("realFee", str(o, "total_fee"))
                    .fluentPut("tripTime", String.valueOf(minutes(str(o, "pre_at"), str(o, "pre_at_end")))));
        }
        return ok(d);
    }

    /** "yyyy-MM-dd HH:mm:ss" 两个时刻之间的分钟数 */
    static long minutes(String from, String to) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * 派车：RequestId、CarId、DriverId（要司机时）。申请须未派车；车或司机在这个时段已有行程时答 1157。
     * 成功后申请为已派车，车和司机为已派出。
     */
    static Object assign(Req r) {
        JSONObject o = request(r, r.str("RequestId"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"7".equals(str(o, "orderStatus"))) {
            return fail("该订单已处理，不能再派车");
        }
        JSONObject car = null;
        for (JSONObject c : tripCars(r)) {
            if (r.str("CarId").equals(str(c, "t_car_id"))) {
                car = c;
            }
        }
        if (car == null) {
            return fail("请选择车辆");
        }
        if (conflict(r, o, "t_car_id", str(car, "t_car_id")) != null) {
            return fail(CODE_CONFLICT, "车辆" + str(car, "car_no") + "在该时段已有行程，派车失败");
        }
        JSONObject driver = null;
        if (r.has("DriverId")) {
            for (JSONObject d : tripDrivers(r)) {
                if (r.str("DriverId").equals(str(d, "t_driver_id"))) {
                    driver = d;
                }
            }
            if (driver == null) {
                return fail("请选择司机");
            }
            if (conflict(r, o, "t_driver_id", str(driver, "t_driver_id")) != null) {
                return fail(CODE_CONFLICT, "司机" + str(driver, "user_name") + "在该时段已有行程，派车失败");
            }
        }
        o.put("orderStatus", 1);
        o.put("t_car_id", car.get("t_car_id"));
        o.put("car_no", car.get("car_no"));
        car.put("trip_status", 1);
        if (driver != null) {
            o.put("t_driver_id", driver.get("t_driver_id"));
            o.put("driver_name", driver.get("user_name"));
            o.put("driver_status", 1);
            driver.put("trip_status", 1);
        }
        return ok().fluentPut("message", "派车成功");
    }

    /* ---------------- 车辆 ---------------- */

    /**
     * 用车车辆（JSON 请求体）：IsShared 0 自有 / 1 共享；Status -1 只要报警车；QueryKeyword 车牌或车名；
     * RequestId 时去掉该申请时段内已有行程的车；Destance（米，0 不限）与 Lat/Lng 按距离筛并由近到远；PageIndex。
     * data：自有/共享的空闲数、本类的空闲数、已派出数、报警数（SentCarActivityEntity / TripOwnCarMenuEntity），
     * list：CarEntity（orderList 为这辆车已派车、行程中的行程）。
     */
    static Object cars(Req r) {
        List<JSONObject> all = tripCars(r);
        final String shared = "1".equals(r.str("IsShared")) ? "1" : "0";
        final Set<String> alarms = CoreApi.alarmCars(r.companyId(), "");
        List<JSONObject> list = where(all, c -> shared.equals(str(c, "is_shared")));
        JSONObject counts = new JSONObject(true)
                .fluentPut("selfFreeCount", where(all, c -> "0".equals(str(c, "is_shared")) && free(c)).size())
                .fluentPut("shareFreeCount", where(all, c -> "1".equals(str(c, "is_shared")) && free(c)).size())
                .fluentPut("freeCount", where(list, TripApi::free).size())
                .fluentPut("busyCount", where(list, c -> !free(c)).size())
                .fluentPut("alarmCount", where(list, c -> alarms.contains(str(c, "t_car_id"))).size());
        if ("-1".equals(r.str("Status"))) {
            list = where(list, c -> alarms.contains(str(c, "t_car_id")));
        }
        list = byKeyword(list, r.str("QueryKeyword"), "car_no", "car_name");
        final JSONObject request = r.has("RequestId") ? request(r, r.str("RequestId")) : null;
        if (request != null) {
            list = where(list, c -> conflict(r, request, "t_car_id", str(c, "t_car_id")) == null);
        }
        final double lat = number(r.str("Lat"));
        final double lng = number(r.str("Lng"));
        if (lat != 0 || lng != 0) {
            final double limit = number(r.str("Destance"));
            if (limit > 0) {
                list = where(list, c -> meters(lat, lng, c) <= limit);
            }
            list.sort(Comparator.comparingDouble(c -> meters(lat, lng, c)));
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : list) {
            items.add(carEntity(r, c, alarms.contains(str(c, "t_car_id"))));
        }
        return page(r, items).fluentPut("data", counts);
    }

    static JSONObject carEntity(Req r, JSONObject c, boolean alarm) {
        List<JSONObject> orders = where(requests(r), o -> str(c, "t_car_id").equals(str(o, "t_car_id"))
                && ACTIVE.contains(str(o, "orderStatus")));
        orders.sort(Comparator.comparing(o -> str(o, "pre_at")));
        List<JSONObject> orderList = new ArrayList<>();
        for (JSONObject o : orders) {
            orderList.add(new JSONObject(true)
                    .fluentPut("t_trip_request_id", o.get("t_trip_request_id"))
                    .fluentPut("trade_no", o.get("trade_no"))
                    .fluentPut("orderStatus", o.get("orderStatus"))
                    .fluentPut("t_car_id", o.get("t_car_id"))
                    .fluentPut("t_driver_id", o.get("t_driver_id"))
                    .fluentPut("driver_name", o.get("driver_name"))
                    .fluentPut("t_user_id", o.get("t_user_id"))
                    .fluentPut("user_name", o.get("user_name"))
                    .fluentPut("src_address", o.get("src_address"))
                    .fluentPut("src_lat", o.get("src_lat"))
                    .fluentPut("src_lng", o.get("src_lng"))
                    .fluentPut("dest_address", o.get("dest_address"))
                    .fluentPut("dest_lat", o.get("dest_lat"))
                    .fluentPut("dest_lng", o.get("dest_lng"))
                    .fluentPut("pre_at", o.get("pre_at"))
                    .fluentPut("pre_at_end", o.get("pre_at_end"))
                    .fluentPut("is_aduit", o.get("is_aduit"))
                    .fluentPut("cust_status", o.get("cust_status"))
                    .fluentPut("driver_status", o.get("driver_status"))
                    .fluentPut("created_at", o.get("created_at")));
        }
        return new JSONObject(true)
                .fluentPut("carId", c.get("t_car_id"))
                .fluentPut("carName", c.get("car_name"))
                .fluentPut("carNo", c.get("car_no"))
                .fluentPut("carImg", c.get("car_pic_url"))
                .fluentPut("lat", c.get("lat"))
                .fluentPut("lng", c.get("lng"))
                .fluentPut("leasePlaceName", c.get("rent_place_name"))
                .fluentPut("alarmInfo", c.get("alarm_info"))
                .fluentPut("obd", c.get("obd"))
                // 0 空闲、1 已派出、2 报警
                .fluentPut("status", alarm ? 2 : c.getIntValue("trip_status"))
                .fluentPut("uantityof", c.get("uantityof"))
                .fluentPut("minUantityof", c.get("min_uantityof"))
                .fluentPut("range", c.get("range"))
                .fluentPut("isOnline", "1".equals(str(c, "is_online")))
                .fluentPut("orderList", orderList);
    }

    static double number(String s) {
        try {
            return blank(s) ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 点到车的直线距离（米） */
    static double meters(double lat, double lng, JSONObject car) {
        double lat2 = car.getDoubleValue("lat");
        double lng2 = car.getDoubleValue("lng");
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /* ---------------- 司机 ---------------- */

    /**
     * 司机：QueryKeyword 姓名或手机号；Status 0 空闲 / 1 已派出；有 PageIndex 时分页，否则一次全给；空闲的在前。
     * data {freeCount, busyCount}，list：driverId、driverName、driverImg、status。
     */
    static Object drivers(Req r) {
        List<JSONObject> all = tripDrivers(r);
        List<JSONObject> list = byKeyword(all, r.str("QueryKeyword"), "user_name", "mobile");
        if (r.has("Status")) {
            list = Api.byField(list, "trip_status", r.str("Status"));
        }
        list.sort(Comparator.comparingInt(d -> d.getIntValue("trip_status")));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : list) {
            items.add(new JSONObject(true)
                    .fluentPut("driverId", d.get("t_driver_id"))
                    .fluentPut("driverName", d.get("user_name"))
                    .fluentPut("driverImg", d.get("head_url"))
                    .fluentPut("status", d.get("trip_status")));
        }
        JSONObject counts = new JSONObject(true)
                .fluentPut("freeCount", where(all, TripApi::free).size())
                .fluentPut("busyCount", where(all, d -> !free(d)).size());
        JSONObject answer = r.has("PageIndex") ? page(r, items) : okList(items, 1);
        return answer.fluentPut("data", counts);
    }

    /* ---------------- 广告位（派车距离选项） ---------------- */

    /** call_index 的广告位（未锁定的，按 sort_id）→ list DistanceEntity */
    static Object adverts(Req r) {
        final String callIndex = r.str("call_index");
        List<JSONObject> list = where(StubServer.list("adverts"),
                a -> callIndex.equals(str(a, "call_index")) && !"1".equals(str(a, "is_lock")));
        list.sort(Comparator.comparingInt(a -> a.getIntValue("sort_id")));
        return okList(list, 1);
    }

    /* ---------------- 远程控车 ---------------- */

    /**
     * 控车：t_car_id、command（5 开锁、4 上锁、1004 寻车、7 断油电、9 恢复油电）。
     * 指令结果放在 data（JSON 文本）{"list":[{"result":0 成功,"message":...}]}；执行了的指令改车的数据：
     * car_door_status（1 开、0 锁）、find_at（最近一次寻车）、oil_status（1 已断油电、0 正常）。
     * 没装终端 result 1，不在线 3，行驶中断油电 5，不认识的指令 6。
     */
    static Object carCommand(Req r) {
        JSONObject car = null;
        for (JSONObject c : byCompany(StubServer.list("cars"), r.companyId())) {
            if (r.str("t_car_id").equals(str(c, "t_car_id"))) {
                car = c;
            }
        }
        if (car == null) {
            return fail("车辆不存在");
        }
        String command = r.str("command");
        int result = 0;
        String message;
        if (!"1".equals(str(car, "obd"))) {
            result = 1;
            message = "该车辆未安装车载终端";
        } else if (!"1".equals(str(car, "is_online"))) {
            result = 3;
            message = "车辆不在线，指令未送达";
        } else if ("5".equals(command)) {
            car.put("car_door_status", 1);
            message = "车门已解锁";
        } else if ("4".equals(command)) {
            car.put("car_door_status", 0);
            message = "车门已上锁";
        } else if ("1004".equals(command)) {
            car.put("find_at", Api.now());
            message = "寻车指令已发送";
        } else if ("7".equals(command)) {
            if (number(str(car, "speed")) > 0) {
                result = 5;
                message = "车辆行驶中，不能断油电";
            } else {
                car.put("oil_status", 1);
                message = "已断油电";
            }
        } else if ("9".equals(command)) {
            car.put("oil_status", 0);
            message = "已恢复油电";
        } else {
            result = 6;
            message = "不支持的指令";
        }
        JSONObject one = new JSONObject(true).fluentPut("result", result).fluentPut("message", message);
        List<JSONObject> list = new ArrayList<>();
        list.add(one);
        return ok(JSON.toJSONString(new JSONObject(true).fluentPut("list", list)));
    }
}
