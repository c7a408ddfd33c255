// Stand-in backend, maintenance and repair (保养 / 维修) endpoints: cars with their latest maintenance and the due count, a car's maintenance records (list, add, edit, delete, confirm done), repairs (list, add, edit, detail), a car's current mileage, and the company's cars and admins for the pickers.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.companyCar;
import static stubserver.Api.byKeyword;
import static stubserver.Api.copy;
import static stubserver.Api.dueWithin;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.okList;
import static stubserver.Api.page;
import static stubserver.Api.record;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 保养与维修。数据：maintains（保养记录，t_car_maintain_id；maintain_type 1 维修、2 保养；
 * status 0/1 未完成、2 已完成；next_maintain_at 下次保养日期），repairs（维修记录，t_car_repair_id；
 * status 1 未取车、2 已取车）。两者的字段同 entity/WXAndByEntity，详情另带 t_car {car_no}（entity/WBDetailEntity）。
 * 待保养 = 车辆最近一条保养记录的下次保养日期不晚于今天 + Api.DUE_DAYS 天（已过期的也算，同首页的保养数）。
 */
public class MaintApi {

    /** 编辑接口不写入的字段（id、公司、单号、建立时间和查询时拼上的） */
    private static final String[] NOT_WRITTEN = {"t_car_maintain_id", "t_car_repair_id", "t_company_id", "trade_no",
            "created_at", "t_car", "car_no", "brand_name", "model_name", "com_admin_name", "pageIndex", "mstatus", "end_status"};

    public static void register(StubServer s) {
        s.on("/api/AppManageClient/GetPagedCarMaintain", MaintApi::pagedCarMaintain);
        s.on("/api/AppManageClient/GetCurrentMileageByCarId", MaintApi::currentMileage);
        s.on("/api/CarMaintain/GetCarMaintain", MaintApi::carMaintains);
        s.on("/api/CarMaintain/GetCarMaintainById", r -> detail(r, "maintains", "t_car_maintain_id", "该保养记录不存在"));
        s.on("/api/CarMaintain/AddCarMaintain", r -> Api.add(r, "maintains", "t_car_maintain_id", "BY", NOT_WRITTEN, MaintApi::fillNew));
        s.on("/api/CarMaintain/EditCarMaintain", r -> Api.edit(r, "maintains", "t_car_maintain_id", "该保养记录不存在", NOT_WRITTEN, MaintApi::fillNames));
        s.on("/api/CarMaintain/DelCarMaintain", MaintApi::deleteMaintain);
        s.on("/api/CarMaintain/SureCarMaintain", MaintApi::sureMaintain);
        s.on("/api/CarRepair/GetCarRepair", MaintApi::repairs);
        s.on("/api/CarRepair/GetCarRepairById", r -> detail(r, "repairs", "t_car_repair_id", "该维修记录不存在"));
        s.on("/api/CarRepair/AddCarRepair", r -> Api.add(r, "repairs", "t_car_repair_id", "WX", NOT_WRITTEN, MaintApi::fillNew));
        s.on("/api/CarRepair/EditCarRepair", r -> Api.edit(r, "repairs", "t_car_repair_id", "该维修记录不存在", NOT_WRITTEN, MaintApi::fillNames));
        s.on("/api/Cars/getCarsByCompany", CiYiApi::companyCars);
        s.on("/api/ComAdmin/getAdminByCompany", MaintApi::companyAdmins);
    }

    /* ---------------- 数据 ---------------- */

    /** 新的在前：保养按保养日期，维修按维修日期，同一天按建立时间 */
    static List<JSONObject> newestFirst(List<JSONObject> list, String dateField) {
        list.sort(Comparator.comparing((JSONObject o) -> str(o, dateField)).thenComparing(o -> str(o, "created_at")).reversed());
        return list;
    }

    /** 车辆最近一条保养记录（maintainType 为空时不分类别），没有时为 null */
    static JSONObject latestMaintain(String companyId, String carId, String maintainType) {
        List<JSONObject> list = newestFirst(byField(byCar(byCompany(StubServer.list("maintains"), companyId), carId),
                "maintain_type", maintainType), "lease_at");
        return list.isEmpty() ? null : list.get(0);
    }

    static boolean due(JSONObject maintain) {
        return maintain != null && dueWithin(str(maintain, "next_maintain_at"), Api.DUE_DAYS);
    }

    /** 新记录（单号前缀 BY 保养、WX 维修）：单据照片 picture1 存为 file_url */
    static void fillNew(JSONObject o, JSONObject car) {
        if (blank(str(o, "file_url")) && !blank(str(o, "picture1"))) {
            o.put("file_url", o.get("picture1"));
        }
        fillNames(o, car);
    }

    /** 记录里的车牌、品牌、车型取自车辆，经手人姓名取自管理员 */
    static void fillNames(JSONObject o, JSONObject car) {
        o.put("car_no", car.get("car_no"));
        JSONObject model = StubServer.find("car_models", "t_car_model_id", str(car, "t_car_model_id"));
        JSONObject brand = StubServer.find("car_brands", "t_car_brand_id", str(car, "t_car_brand_id"));
        o.put("brand_name", brand == null ? "" : brand.get("brand_name"));
        o.put("model_name", model == null ? "" : model.get("model_name"));
        JSONObject admin = blank(str(o, "t_com_admin_id")) ? null : StubServer.find("admins", "t_com_admin_id", str(o, "t_com_admin_id"));
        o.put("com_admin_name", admin == null ? "" : admin.get("true_name"));
    }

    /** 当前里程取整公里 */
    static int mileage(JSONObject car) {
        return (int) Math.floor(car.getDoubleValue("current_mileage"));
    }

    /* ---------------- 保养 ---------------- */

    /**
     * 车辆保养列表（JSON）：t_company_id、maintain_type、query_keyword（车牌）、t_car_id、query_expiry_flag、
     * PageIndex、PageSize。每辆车一行：最近一条该类别的保养记录（没有时 status 0）加上车辆的 current_mileage，
     * mstatus 1 待保养、0 未到期；待保养的在前。data = 这一范围里待保养的车数。
     */
    static Object pagedCarMaintain(Req r) {
        String companyId = r.companyId();
        List<JSONObject> cars = byKeyword(byCar(byCompany(StubServer.list("cars"), companyId), r.str("t_car_id")),
                r.str("query_keyword"), "car_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject car : cars) {
            JSONObject latest = latestMaintain(companyId, str(car, "t_car_id"), r.str("maintain_type"));
            JSONObject row = latest == null ? new JSONObject(true) : copy(latest);
            if (latest == null) {
                row.put("t_car_id", car.get("t_car_id"));
                row.put("t_company_id", companyId);
                row.put("status", 0);
                fillNames(row, car);
            }
            row.put("current_mileage", String.valueOf(mileage(car)));
            row.put("mstatus", due(latest) ? 1 : 0);
            rows.add(row);
        }
        int dueCount = where(rows, o -> "1".equals(str(o, "mstatus"))).size();
        if (r.boolParam("query_expiry_flag", false)) {
            rows = where(rows, o -> "1".equals(str(o, "mstatus")));
        }
        rows.sort(Comparator.comparing((JSONObject o) -> str(o, "mstatus")).reversed());
        return page(r, rows).fluentPut("data", dueCount);
    }

    /** 车辆当前里程（GET）：carId → data 整数公里 */
    static Object currentMileage(Req r) {
        JSONObject car = companyCar(r.companyId(), r.first("carId", "t_car_id"));
        return car == null ? fail("该车辆不存在") : ok(mileage(car));
    }

    /** 一辆车的保养记录（JSON）：t_company_id、t_car_id、PageIndex；新的在前 */
    static Object carMaintains(Req r) {
        List<JSONObject> list = byCar(byCompany(StubServer.list("maintains"), r.companyId()), r.str("t_car_id"));
        return page(r, newestFirst(list, "lease_at"));
    }

    /** 删除保养记录（表单）：t_car_maintain_id */
    static Object deleteMaintain(Req r) {
        JSONObject m = record("maintains", "t_car_maintain_id", r.companyId(), r.str("t_car_maintain_id"));
        if (m == null) {
            return fail("该保养记录不存在");
        }
        StubServer.list("maintains").remove(m);
        return ok().fluentPut("message", "删除成功");
    }

    /**
     * 确认保养完成（JSON）：t_car_maintain_id（车辆还没有保养记录时为空，这时新建一条）、t_car_id、lease_at 保养日期、
     * next_maintain_at 下次保养日期、real_fee、return_at（为空时取现在），status 2。已完成的记录不能再确认。
     */
    static Object sureMaintain(Req r) {
        String companyId = r.companyId();
        String id = r.str("t_car_maintain_id");
        JSONObject m = blank(id) || "null".equals(id) ? null : record("maintains", "t_car_maintain_id", companyId, id);
        if (m == null && !(blank(id) || "null".equals(id))) {
            return fail("该保养记录不存在");
        }
        if (m != null && "2".equals(str(m, "status"))) {
            return fail("该车已经进行过保养");
        }
        JSONObject car = companyCar(companyId, m == null ? r.str("t_car_id") : str(m, "t_car_id"));
        if (car == null) {
            return fail("该车辆不存在");
        }
        if (blank(r.str("lease_at")) || blank(r.str("next_maintain_at")) || blank(r.str("real_fee"))) {
            return fail("请填写保养时间、下次保养时间和保养费用");
        }
        if (m == null) {
            m = new JSONObject(true);
            m.put("t_car_maintain_id", StubServer.nextId("maintains", "t_car_maintain_id"));
            m.put("trade_no", Api.tradeNo("BY"));
            m.put("maintain_type", 2);
            m.put("t_company_id", companyId);
            m.put("t_car_id", car.get("t_car_id"));
            m.put("t_com_admin_id", str(r.admin(), "t_com_admin_id"));
            m.put("current_mantain_mileage", String.valueOf(mileage(car)));
            m.put("created_at", Api.now());
            fillNames(m, car);
            StubServer.list("maintains").add(m);
        }
        m.put("lease_at", r.str("lease_at"));
        m.put("next_maintain_at", r.str("next_maintain_at"));
        m.put("real_fee", r.str("real_fee"));
        m.put("return_at", blank(r.str("return_at")) || "null".equals(r.str("return_at")) ? Api.now() : r.str("return_at"));
        m.put("status", 2);
        return ok().fluentPut("message", "保养完成");
    }

    /* ---------------- 维修 ---------------- */

    /** 维修列表（JSON）：t_company_id、t_car_id、query_keyword（车牌、维修厂）、PageIndex、PageSize；新的在前 */
    static Object repairs(Req r) {
        List<JSONObject> list = byKeyword(byCar(byCompany(StubServer.list("repairs"), r.companyId()), r.str("t_car_id")),
                r.str("query_keyword"), "car_no", "repair_company");
        return page(r, newestFirst(list, "repair_at"));
    }

    /* ---------------- 保养、维修共用 ---------------- */

    /** 详情：id → data 记录，另带 t_car {car_no} */
    static Object detail(Req r, String collection, String idField, String missing) {
        JSONObject o = record(collection, idField, r.companyId(), r.first("id", idField));
        if (o == null) {
            return fail(missing);
        }
        return ok(copy(o).fluentPut("t_car", new JSONObject(true).fluentPut("car_no", o.get("car_no"))));
    }

    /* ---------------- 选择车辆、经手人 ---------------- */

    /** 公司的管理员（表单 id = 公司 id）→ list 管理员（不带密码，字段同 entity/HandPersonEntity） */
    static Object companyAdmins(Req r) {
        String companyId = r.first("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject admin : byCompany(StubServer.list("admins"), blank(companyId) ? r.companyId() : companyId)) {
            JSONObject a = copy(admin);
            a.remove("psw");
            list.add(a);
        }
        return okList(list, 1);
    }
}
