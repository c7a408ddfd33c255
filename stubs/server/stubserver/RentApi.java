// Stand-in backend, rental (租车) endpoints: rent cars by place and state with their counts, stop/start a car, rent orders by place, type and keyword, close, force return, confirm rent, confirm return, order detail, restore, and the order photos.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.byKeyword;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.page;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 租车模块。数据：cars 里 car_category 0 的租赁车（status 2 待租、1 已租、5/7/8/9 停用、0 库存；
 * t_rent_place_id 所在租车点），rent_requests（租车订单，status -1 已关闭、0 预定中、5 待租车、1 进行中、
 * 2 待还车、3 待支付、4 已完成、6 超时；lease_place_id 取车点、return_place_id 还车点），
 * rent_places（t_com_admin_id 为管理它的管理员），car_imgs（订单的取车 / 还车照片）。
 * 车辆查询的 status：空或 0 全部、1 已租、2 待租、5 停用（5/7/8/9）、6 已租且订单超过还车时间、10 库存（0）。
 * 订单查询的 status：空或 10 全部、11 历史（已关闭、已完成）、6 超时（6 或进行中且超过还车时间），其余按订单状态。
 */
public class RentApi {

    /** 停用的车辆状态：停用、事故停用、故障停用、风控停用 */
    static final List<String> STOPPED = Arrays.asList("5", "7", "8", "9");
    /** 订单还占着车的状态（车辆列表里显示的当前订单） */
    static final List<String> OPEN = Arrays.asList("0", "5", "1", "2", "6");

    public static void register(StubServer s) {
        s.on("/api/Cars/getAppRentCars2", RentApi::rentCars);
        s.on("/api/Cars/endCar", RentApi::endCar);
        s.on("/api/Cars/starCar", RentApi::starCar);
        s.on("/api/RentCar/getPlaceRequest", RentApi::placeRequests);
        s.on("/api/RentCar/PlatcloseRequest", RentApi::closeRequest);
        s.on("/api/RentCar/AdminEndRentOrder", RentApi::forceReturn);
        s.on("/api/RentCar/confirmRequestForAdmin", RentApi::confirmRent);
        s.on("/api/RentCar/returnConfirmForAdmin", RentApi::confirmReturn);
        s.on("/api/RentCar/GetRentRequestDetail", RentApi::detail);
        s.on("/api/RentCar/restore_request", RentApi::restore);
        s.on("/api/CarImg/getPage", RentApi::carImgs);
    }

    /* ---------------- 车辆 ---------------- */

    /** 公司的租赁车 */
    static List<JSONObject> companyRentCars(String companyId) {
        return where(byCompany(StubServer.list("cars"), companyId), c -> "0".equals(str(c, "car_category")));
    }

    static JSONObject rentCar(Req r, String carId) {
        for (JSONObject c : companyRentCars(r.companyId())) {
            if (!blank(carId) && carId.equals(str(c, "t_car_id"))) {
                return c;
            }
        }
        return null;
    }

    /** 租车点 place_id 的车；没有租车点时为管理员 t_com_admin_id 管理的全部租车点的车；两者都没有时为公司全部租赁车 */
    static List<JSONObject> scopeCars(Req r) {
        List<JSONObject> cars = companyRentCars(r.companyId());
        String placeId = r.str("place_id");
        if (!blank(placeId)) {
            return byField(cars, "t_rent_place_id", placeId);
        }
        String adminId = r.str("t_com_admin_id");
        if (blank(adminId)) {
            return cars;
        }
        final List<String> placeIds = new ArrayList<>();
        for (JSONObject p : byField(StubServer.list("rent_places"), "t_com_admin_id", adminId)) {
            placeIds.add(str(p, "t_rent_place_id"));
        }
        return where(cars, c -> placeIds.contains(str(c, "t_rent_place_id")));
    }

    /** 车上还没结束的最新订单，没有时为 null */
    static JSONObject openRequest(String carId) {
        JSONObject latest = null;
        for (JSONObject q : byField(StubServer.list("rent_requests"), "t_car_id", carId)) {
            if (OPEN.contains(str(q, "status")) && (latest == null || str(q, "created_at").compareTo(str(latest, "created_at")) > 0)) {
                latest = q;
            }
        }
        return latest;
    }

    /** 进行中且已过还车时间 */
    static boolean overdue(JSONObject request) {
        return request != null && "1".equals(str(request, "status")) && !blank(str(request, "return_at"))
                && str(request, "return_at").compareTo(Api.now()) < 0;
    }

    static String statusName(String status) {
        switch (status) {
            case "0":
                return "库存";
            case "1":
                return "已租";
            case "2":
                return "待租";
            case "5":
                return "停用";
            case "7":
                return "事故停用";
            case "8":
                return "故障停用";
            case "9":
                return "风控停用";
            default:
                return "";
        }
    }

    /** 车辆列表的一行（字段同 bean/RentCarDetail）：车辆加车型图、租车点名、状态名、当前订单 */
    static JSONObject carRow(JSONObject car) {
        JSONObject row = Api.copy(car);
        JSONObject model = StubServer.find("car_models", "t_car_model_id", str(car, "t_car_model_id"));
        row.put("model_pic", model != null ? model.get("pic") : car.get("car_pic_url"));
        row.put("place_name", car.get("rent_place_name"));
        row.put("min_uantityof_warning", car.get("min_uantityof"));
        row.put("car_status", statusName(str(car, "status")));
        JSONObject request = openRequest(str(car, "t_car_id"));
        if (request != null) {
            row.put("t_rent_request_id", request.get("t_rent_request_id"));
            row.put("trade_no", request.get("trade_no"));
            row.put("user_name", request.get("name"));
            row.put("user_mobile", request.get("mobile"));
        }
        return row;
    }

    /**
     * 租赁车辆：place_id、status、keyword（车牌、车型）、t_com_admin_id、is_warning（1 = 有报警或电量低于预警值）、page_index
     * → data {carFree, carRun, carStop, carStock}（该范围内的车辆数），list 为这一页的车辆
     */
    static Object rentCars(Req r) {
        List<JSONObject> scope = scopeCars(r);
        JSONObject counts = new JSONObject(true)
                .fluentPut("carFree", byField(scope, "status", "2").size())
                .fluentPut("carRun", byField(scope, "status", "1").size())
                .fluentPut("carStop", where(scope, c -> STOPPED.contains(str(c, "status"))).size())
                .fluentPut("carStock", byField(scope, "status", "0").size());

        List<JSONObject> cars = byKeyword(scope, r.str("keyword"), "car_no", "car_name");
        String status = r.str("status");
        switch (status) {
            case "":
            case "0":
                break;
            case "5":
                cars = where(cars, c -> STOPPED.contains(str(c, "status")));
                break;
            case "6":
                cars = where(cars, c -> "1".equals(str(c, "status")) && overdue(openRequest(str(c, "t_car_id"))));
                break;
            case "10":
                cars = byField(cars, "status", "0");
                break;
            default:
                cars = byField(cars, "status", status);
                break;
        }
        if (r.intParam("is_warning", 0) == 1) {
            cars = where(cars, c -> !blank(str(c, "alarm_info"))
                    || Req.toInt(str(c, "uantityof"), 0) < Req.toInt(str(c, "min_uantityof"), 0));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cars) {
            rows.add(carRow(c));
        }
        return page(r, rows).fluentPut("data", counts);
    }

    /** 停用车辆：id、status（5/7/8/9）；出租中的车不能停用 */
    static Object endCar(Req r) {
        JSONObject car = rentCar(r, r.str("id"));
        if (car == null) {
            return fail("车辆不存在");
        }
        String status = r.str("status");
        if (!STOPPED.contains(status)) {
            return fail("停用类型不正确");
        }
        if ("1".equals(str(car, "status"))) {
            return fail("车辆出租中，不能停用");
        }
        car.put("status", Integer.parseInt(status));
        return ok().fluentPut("message", "操作成功");
    }

    /** 启用车辆：id；停用的车恢复为待租 */
    static Object starCar(Req r) {
        JSONObject car = rentCar(r, r.str("id"));
        if (car == null) {
            return fail("车辆不存在");
        }
        if (!STOPPED.contains(str(car, "status"))) {
            return fail("车辆未停用");
        }
        car.put("status", 2);
        return ok().fluentPut("message", "操作成功");
    }

    /* ---------------- 订单 ---------------- */

    static JSONObject request(Req r) {
        String id = r.str("request_id");
        for (JSONObject q : byCompany(StubServer.list("rent_requests"), r.companyId())) {
            if (!blank(id) && id.equals(str(q, "t_rent_request_id"))) {
                return q;
            }
        }
        return null;
    }

    /** 车放回租车点：待租（有租车点 id 时改到这个点） */
    static void freeCar(JSONObject request, String placeId) {
        JSONObject car = StubServer.find("cars", "t_car_id", str(request, "t_car_id"));
        if (car == null) {
            return;
        }
        car.put("status", 2);
        car.put("is_rent", 0);
        JSONObject place = blank(placeId) ? null : StubServer.find("rent_places", "t_rent_place_id", placeId);
        if (place != null) {
            car.put("t_rent_place_id", place.get("t_rent_place_id"));
            car.put("rent_place_name", place.get("name"));
        }
    }

    /** 订单结束用车：还车时间、还车里程 */
    static void endTrip(JSONObject request) {
        JSONObject car = StubServer.find("cars", "t_car_id", str(request, "t_car_id"));
        double start = num(request, "mileage_start");
        double end = car != null ? num(car, "current_mileage") : start;
        request.put("return_at", Api.now());
        request.put("mileage_end", end);
        request.put("mileage", Math.round((end - start) * 10) / 10.0);
    }

    static double num(JSONObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean adminExists(Req r) {
        return StubServer.find("admins", "t_com_admin_id", r.str("admin_id")) != null;
    }

    /**
     * 租车点的订单：place_id（取车点或还车点，空 = 公司全部）、status、searchKey（订单号、车牌、姓名、手机号）、page_index
     * → list 同 bean/CarcRentalBean，新订单在前
     */
    static Object placeRequests(Req r) {
        List<JSONObject> list = byCompany(StubServer.list("rent_requests"), r.companyId());
        final String placeId = r.str("place_id");
        if (!blank(placeId)) {
            list = where(list, q -> placeId.equals(str(q, "lease_place_id")) || placeId.equals(str(q, "return_place_id")));
        }
        String status = r.str("status");
        switch (status) {
            case "":
            case "10":
                break;
            case "11":
                list = where(list, q -> "-1".equals(str(q, "status")) || "4".equals(str(q, "status")));
                break;
            case "6":
                list = where(list, q -> "6".equals(str(q, "status")) || overdue(q));
                break;
            default:
                list = byField(list, "status", status);
                break;
        }
        list = byKeyword(list, r.str("searchKey"), "trade_no", "car_no", "name", "mobile");
        list.sort(Comparator.comparing((JSONObject q) -> str(q, "created_at")).reversed());
        return page(r, list);
    }

    /** 关闭订单：request_id；已关闭、待支付、已完成的不能关闭；出租中的车放回待租 */
    static Object closeRequest(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        if (!OPEN.contains(str(request, "status"))) {
            return fail("订单已结束，不能关闭");
        }
        String before = str(request, "status");
        request.put("status", -1);
        if (!"0".equals(before) && !"5".equals(before)) {
            freeCar(request, "");
        }
        return ok().fluentPut("message", "关闭订单成功");
    }

    /** 强制还车：admin_id、request_id、place_id（原租车点）；进行中或超时的订单变为待支付，车还到该租车点 */
    static Object forceReturn(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        if (!adminExists(r)) {
            return fail("管理员不存在");
        }
        if (!"1".equals(str(request, "status")) && !"6".equals(str(request, "status"))) {
            return fail("订单不在进行中，不能强制还车");
        }
        JSONObject place = StubServer.find("rent_places", "t_rent_place_id", r.str("place_id"));
        if (place == null) {
            return fail("租车点不存在");
        }
        endTrip(request);
        request.put("status", 3);
        request.put("return_place_id", place.get("t_rent_place_id"));
        request.put("returnplace", place.get("name"));
        freeCar(request, str(place, "t_rent_place_id"));
        return ok().fluentPut("message", "强制还车成功");
    }

    /** 确认租车：admin_id、request_id；待租车的订单变为进行中，车变为已租 */
    static Object confirmRent(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        if (!adminExists(r)) {
            return fail("管理员不存在");
        }
        if (!"5".equals(str(request, "status"))) {
            return fail("订单不是待租车状态");
        }
        JSONObject car = StubServer.find("cars", "t_car_id", str(request, "t_car_id"));
        if (car == null || !"2".equals(str(car, "status"))) {
            return fail("车辆不是待租状态");
        }
        request.put("status", 1);
        request.put("lease_at", Api.now());
        car.put("status", 1);
        car.put("is_rent", 1);
        return ok().fluentPut("message", "确认租车成功");
    }

    /** 确认还车：admin_id、request_id、place_id；待还车的订单变为待支付，车在该租车点待租 */
    static Object confirmReturn(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        if (!adminExists(r)) {
            return fail("管理员不存在");
        }
        if (!"2".equals(str(request, "status"))) {
            return fail("订单不是待还车状态");
        }
        JSONObject place = StubServer.find("rent_places", "t_rent_place_id", r.str("place_id"));
        request.put("status", 3);
        if (place != null) {
            request.put("return_place_id", place.get("t_rent_place_id"));
            request.put("returnplace", place.get("name"));
        }
        freeCar(request, r.str("place_id"));
        return ok().fluentPut("message", "确认还车成功");
    }

    /** 订单详情：request_id → data 同 bean/RentOrderDetail（车的电量、续航、位置取当前值） */
    static Object detail(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        JSONObject car = StubServer.find("cars", "t_car_id", str(request, "t_car_id"));
        JSONObject d = Api.copy(request);
        d.put("request_id", request.get("t_rent_request_id"));
        d.put("user_name", request.get("name"));
        d.put("soon", 0);
        if (car != null) {
            d.put("car_img", car.get("car_pic_url"));
            d.put("uantityof", car.get("uantityof"));
            d.put("range", car.get("range"));
            d.put("lat", car.get("lat"));
            d.put("lng", car.get("lng"));
        }
        return ok(d);
    }

    /** 恢复订单：request_id、t_com_admin_id；已关闭的订单恢复为进行中，车须为待租 */
    static Object restore(Req r) {
        JSONObject request = request(r);
        if (request == null) {
            return fail("订单不存在");
        }
        if (!"-1".equals(str(request, "status"))) {
            return fail("只有已关闭的订单可以恢复");
        }
        JSONObject car = StubServer.find("cars", "t_car_id", str(request, "t_car_id"));
        if (car == null || !"2".equals(str(car, "status"))) {
            return fail("车辆已被占用，不能恢复");
        }
        request.put("status", 1);
        car.put("status", 1);
        car.put("is_rent", 1);
        return ok().fluentPut("message", "恢复订单操作成功");
    }

    /** 订单照片：request_type（ZC 租车、CZL 合同）、request_id、request_index（1 取车、2 还车）、PageSize、PageIndex → list 同 bean/RCCarImg */
    static Object carImgs(Req r) {
        List<JSONObject> list = byCompany(StubServer.list("car_imgs"), r.companyId());
        list = byField(list, "request_type", r.str("request_type"));
        list = byField(list, "request_id", r.str("request_id"));
        list = byField(list, "request_index", r.str("request_index"));
        list.sort(Comparator.comparing((JSONObject i) -> str(i, "request_index"))
                .thenComparingInt(i -> Req.toInt(str(i, "sort_id"), 0)));
        return page(r, list);
    }
}
