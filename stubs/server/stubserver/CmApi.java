// Stand-in backend, car manager (车辆管理) endpoints: cars by category with their counts, alarm cars and abnormal starts (mark handled), one car with its device, add and edit a car, brands, models by brand, device types, a car's reminder counts.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static stubserver.Api.blank;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.byKeyword;
import static stubserver.Api.copy;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.okList;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 车辆管理模块。数据：cars（car_category 0 租赁用、1 出行用），devices（车载设备，t_car_id 所在车）、
 * device_types、car_brands、car_models（t_car_brand_id 所属品牌）、car_alarms（报警 / 异常启动记录，
 * t_car_illegal_id，status 0 未处理、1 已处理）。
 * 列表的 CarCategory：0 租赁用、1 出行用；报警列表另有 2 = 未处理的异常启动记录（每条一行，带 t_car_illegal_id）。
 * 列表一行的字段同 bean/CMCarManager；单辆车同 bean/CMAddCarParameter {t_car, t_device}。
 */
public class CmApi {

    /** 车辆记录里不由编辑接口写入的字段（id 和查询时拼上的对象） */
    private static final String[] NOT_WRITTEN = {"t_car_id", "t_company_id", "t_rent_place", "t_car_brand", "t_car_model"};

    public static void register(StubServer s) {
        s.on("/api/AppManageClient/GetCarManageTipsCount", CmApi::tipsCount);
        s.on("/api/AppManageClient/GetRentAndTripCarAlarmCount", CmApi::alarmCount);
        s.on("/api/AppManageClient/GetPagedCars", CmApi::pagedCars);
        s.on("/api/AppManageClient/GetCarWithAlarmList", CmApi::alarmList);
        s.on("/api/AppManageClient/GetCar", CmApi::car);
        s.on("/api/AppManageClient/GetReminderMsgCountByCarId", r -> ok(CoreApi.mainData(r.companyId(), r.first("t_car_id", "carId"))));
        s.on("/api/AppManageClient/AddCar", CmApi::addCar);
        s.on("/api/AppManageClient/UpdateCar", CmApi::updateCar);
        s.on("/api/CarIllegal/update_status_ok", CmApi::markHandled);
        s.on("/api/CarBrand/getAllCarBrand", r -> okList(StubServer.list("car_brands"), 1));
        s.on("/api/CarModel/GetCarModelByBrandId", r -> okList(byField(StubServer.list("car_models"), "t_car_brand_id", r.str("brandid")), 1));
        s.on("/api/Device/GetAllDeviceType", r -> okList(StubServer.list("device_types"), 1));
    }

    /* ---------------- 数量 ---------------- */

    /** 公司的车，category 为空时全部 */
    static List<JSONObject> companyCars(String companyId, String category) {
        return byField(byCompany(StubServer.list("cars"), companyId), "car_category", category);
    }

    /** 未处理的报警记录（异常启动），category 为空时不分车辆用途 */
    static List<JSONObject> openAlarms(String companyId, String category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : byField(byCompany(StubServer.list("car_alarms"), companyId), "status", "0")) {
            JSONObject car = StubServer.find("cars", "t_car_id", str(a, "t_car_id"));
            if (car != null && (blank(category) || category.equals(str(car, "car_category")))) {
                out.add(a);
            }
        }
        return out;
    }

    /** 有未处理报警的车 */
    static List<JSONObject> alarmCars(String companyId, String category) {
        final Set<String> ids = CoreApi.alarmCars(companyId, "");
        return where(companyCars(companyId, category), c -> ids.contains(str(c, "t_car_id")));
    }

    /** 车辆管理页签：自有车（出行用）、租赁用的车数，异常启动记录数，报警车数 → data CarTypeCount */
    static Object tipsCount(Req r) {
        String companyId = r.companyId();
        return ok(new JSONObject(true)
                .fluentPut("carTripCount", companyCars(companyId, "1").size())
                .fluentPut("carRentCount", companyCars(companyId, "0").size())
                .fluentPut("carAnomalyCount", openAlarms(companyId, "").size())
                .fluentPut("carAlarmCount", alarmCars(companyId, "").size()));
    }

    /** 车辆报警页签：有报警的出行车、租赁车数，异常启动记录数 → data CarTypeCount */
    static Object alarmCount(Req r) {
        String companyId = r.companyId();
        return ok(new JSONObject(true)
                .fluentPut("carTripCount", alarmCars(companyId, "1").size())
                .fluentPut("carRentCount", alarmCars(companyId, "0").size())
                .fluentPut("carAnomalyCount", openAlarms(companyId, "").size())
                .fluentPut("carAlarmCount", alarmCars(companyId, "").size()));
    }

    /* ---------------- 列表 ---------------- */

    /** 车辆列表：CompanyId、CarCategory、QueryKeyword（车牌、车名）、PageIndex → dataSource CMCarManager */
    static Object pagedCars(Req r) {
        List<JSONObject> cars = companyCars(r.companyId(), r.str("CarCategory"));
        return dataSourcePage(r, rows(byKeyword(cars, r.first("QueryKeyword", "SearchKeyword"), "car_no", "car_name")));
    }

    /**
     * 报警列表：CarCategory 0/1 为有未处理报警的车（报警内容为最新一条），2 为未处理的异常启动记录；
     * QueryKeyword / SearchKeyword 按车牌、车名筛
     */
    static Object alarmList(Req r) {
        String companyId = r.companyId();
        String category = r.str("CarCategory");
        String keyword = r.first("QueryKeyword", "SearchKeyword");
        List<JSONObject> rows = new ArrayList<>();
        if ("2".equals(category)) {
            for (JSONObject a : openAlarms(companyId, "")) {
                JSONObject row = row(StubServer.find("cars", "t_car_id", str(a, "t_car_id")));
                row.put("alarmInfo", a.get("alarm_info"));
                row.put("illegal_type", a.get("illegal_type"));
                row.put("t_car_illegal_id", a.get("t_car_illegal_id"));
                rows.add(row);
            }
        } else {
            for (JSONObject c : alarmCars(companyId, category)) {
                JSONObject row = row(c);
                String latest = "";
                for (JSONObject a : openAlarms(companyId, "")) {
                    if (str(a, "t_car_id").equals(str(c, "t_car_id")) && str(a, "created_at").compareTo(latest) >= 0) {
                        latest = str(a, "created_at");
                        row.put("alarmInfo", a.get("alarm_info"));
                    }
                }
                rows.add(row);
            }
        }
        return dataSourcePage(r, byKeyword(rows, keyword, "carNo", "carName"));
    }

    /** 列表一页，放在 dataSource 里（不带 PageIndex 时第一页） */
    static JSONObject dataSourcePage(Req r, List<JSONObject> rows) {
        JSONObject page = Api.page(r, rows);
        return page.fluentPut("dataSource", page.remove("list"));
    }

    static List<JSONObject> rows(List<JSONObject> cars) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cars) {
            out.add(row(c));
        }
        return out;
    }

    /** 一辆车的列表行（CMCarManager） */
    static JSONObject row(JSONObject c) {
        JSONObject place = StubServer.find("rent_places", "t_rent_place_id", str(c, "t_rent_place_id"));
        return new JSONObject(true)
                .fluentPut("carId", c.get("t_car_id"))
                .fluentPut("companyId", c.get("t_company_id"))
                .fluentPut("carNo", c.get("car_no"))
                .fluentPut("carName", c.get("car_name"))
                .fluentPut("carImg", c.get("car_pic_url"))
                .fluentPut("carColor", c.get("color"))
                .fluentPut("travelledMileage", c.get("current_mileage"))
                .fluentPut("electricPercent", c.get("uantityof"))
                .fluentPut("alarmInfo", c.get("alarm_info"))
                .fluentPut("carRentPlaceName", place == null ? "" : place.get("name"))
                .fluentPut("carRentPlaceAddress", place == null ? "" : place.get("address"))
                .fluentPut("lat", c.get("lat"))
                .fluentPut("lng", c.get("lng"))
                .fluentPut("isOnline", c.get("is_online"));
    }

    /** 标记异常启动已处理：t_car_illegal_id */
    static Object markHandled(Req r) {
        JSONObject alarm = StubServer.find("car_alarms", "t_car_illegal_id", r.str("t_car_illegal_id"));
        if (alarm == null || !str(alarm, "t_company_id").equals(r.companyId())) {
            return fail("没有这条报警记录");
        }
        alarm.put("status", 1);
        alarm.put("handle_at", Api.now());
        return ok();
    }

    /* ---------------- 单辆车 ---------------- */

    /** 一辆车：carId → data {t_car（带 t_rent_place、t_car_brand、t_car_model）, t_device（带 t_device_type）} */
    static Object car(Req r) {
        JSONObject c = companyCar(r, r.first("carId", "t_car_id"));
        if (c == null) {
            return fail("车辆不存在");
        }
        JSONObject car = copy(c);
        car.put("t_rent_place", StubServer.find("rent_places", "t_rent_place_id", str(c, "t_rent_place_id")));
        car.put("t_car_brand", StubServer.find("car_brands", "t_car_brand_id", str(c, "t_car_brand_id")));
        car.put("t_car_model", StubServer.find("car_models", "t_car_model_id", str(c, "t_car_model_id")));
        JSONObject device = StubServer.find("devices", "t_car_id", str(c, "t_car_id"));
        if (device != null) {
            device = copy(device);
            device.put("t_device_type", StubServer.find("device_types", "t_device_type_id", str(device, "t_device_type_id")));
        }
        return ok(new JSONObject(true).fluentPut("t_car", car).fluentPut("t_device", device));
    }

    static JSONObject companyCar(Req r, String carId) {
        JSONObject c = StubServer.find("cars", "t_car_id", carId);
        return c != null && str(c, "t_company_id").equals(r.companyId()) ? c : null;
    }

    /** 新增车辆：JSON {t_car, t_device}；车牌必填且公司内不重复 */
    static Object addCar(Req r) {
        JSONObject t = r.json.getJSONObject("t_car");
        if (t == null || blank(str(t, "car_no"))) {
            return fail("请输入车牌号");
        }
        String companyId = r.companyId();
        if (!byField(companyCars(companyId, ""), "car_no", str(t, "car_no")).isEmpty()) {
            return fail("车牌号已存在");
        }
        JSONObject car = new JSONObject(true);
        car.put("t_car_id", StubServer.nextId("cars", "t_car_id"));
        car.put("t_company_id", companyId);
        JSONObject company = StubServer.find("companies", "t_company_id", companyId);
        car.put("company_name", company == null ? "" : company.get("company_name"));
        car.put("is_online", 0);
        car.put("uantityof", 0);
        car.put("current_mileage", 0);
        car.put("created_at", Api.now());
        write(car, t, r.json.getJSONObject("t_device"));
        StubServer.list("cars").add(car);
        return ok(car.get("t_car_id"));
    }

    /** 修改车辆：JSON {t_car（含 t_car_id）, t_device}；车牌不能与别的车重复 */
    static Object updateCar(Req r) {
        JSONObject t = r.json.getJSONObject("t_car");
        JSONObject car = t == null ? null : companyCar(r, str(t, "t_car_id"));
        if (car == null) {
            return fail("车辆不存在");
        }
        if (blank(str(t, "car_no"))) {
            return fail("请输入车牌号");
        }
        for (JSONObject other : byField(companyCars(r.companyId(), ""), "car_no", str(t, "car_no"))) {
            if (other != car) {
                return fail("车牌号已存在");
            }
        }
        write(car, t, r.json.getJSONObject("t_device"));
        return ok();
    }

    /** 把请求里的车辆和设备写进车辆记录，车名、租车点名、设备字段随之更新 */
    static void write(JSONObject car, JSONObject t, JSONObject device) {
        Api.merge(car, t, NOT_WRITTEN);
        JSONObject place = StubServer.find("rent_places", "t_rent_place_id", str(car, "t_rent_place_id"));
        car.put("rent_place_name", place == null ? "" : place.get("name"));
        if (device == null || blank(str(device, "t_device_type_id"))) {
            return;
        }
        JSONObject d = StubServer.find("devices", "t_car_id", str(car, "t_car_id"));
        if (d == null) {
            d = new JSONObject(true);
            d.put("t_device_id", StubServer.nextId("devices", "t_device_id"));
            d.put("t_car_id", car.get("t_car_id"));
            d.put("t_company_id", car.get("t_company_id"));
            StubServer.list("devices").add(d);
        }
        d.put("t_device_type_id", device.get("t_device_type_id"));
        d.put("device_sn", str(device, "device_sn"));
        d.put("device_card_number", str(device, "device_card_number"));
        JSONObject type = StubServer.find("device_types", "t_device_type_id", str(device, "t_device_type_id"));
        car.put("t_device_id", d.get("t_device_id"));
        car.put("device_sn", d.get("device_sn"));
        car.put("device_type_name", type == null ? "" : type.get("type_name"));
        car.put("device_type_index", type == null ? "" : type.get("type_index"));
    }
}
