// Stand-in backend, accident and violation (事故 / 违章) endpoints: a company's or one car's accidents and violations (list, search, detail, add, edit).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.companyCar;
import static stubserver.Api.byKeyword;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.page;
import static stubserver.Api.record;
import static stubserver.Api.str;

/**
 * 事故与违章。数据：accidents（事故，t_accident_id，字段同 entity/AccidentEntity；status 0 未处理 1 已处理），
 * violations（违章，id，字段同 bean/WZCarViolation；ishandle 0 未处理 1 已处理；
 * sys_trade_no + request_id 为关联的订单：CX 出行订单、ZC 租车订单、CZL 租车合同）。
 */
public class AaWzApi {

    /** 添加、修改事故时不从请求写入的字段（id、公司、编号、建立时间、车牌由后台取、分页字段） */
    private static final String[] ACCIDENT_NOT_WRITTEN = {"t_accident_id", "t_company_id", "number", "created_at",
            "car_no", "pageSize", "pageIndex", "pageTotal", "query_keyword"};

    /** 添加、修改违章时不从请求写入的字段（id、公司、单号、关联订单、建立时间、由后台算的车牌、负责人姓名和状态） */
    private static final String[] VIOLATION_NOT_WRITTEN = {"id", "t_company_id", "trade_no", "sys_trade_no", "request_id",
            "create_date", "car_no", "manager_name", "status", "PageIndex", "PageSize", "SearchKeyword"};

    public static void register(StubServer s) {
        s.on("/api/Cars/GetPageAccident", AaWzApi::accidents);
        s.on("/api/Cars/GetAccidentById", AaWzApi::accident);
        s.on("/api/Cars/AddAccident", AaWzApi::addAccident);
        s.on("/api/Cars/EditAccident", AaWzApi::editAccident);
        s.on("/api/CarViolation/GetCarViolationList", AaWzApi::violations);
        s.on("/api/CarViolation/GetCarViolationInfo", AaWzApi::violation);
        s.on("/api/CarViolation/AddCarViolation", AaWzApi::addViolation);
        s.on("/api/CarViolation/EditCarViolation", AaWzApi::editViolation);
    }

    /* ---------------- 事故 ---------------- */

    /**
     * 事故列表（JSON）：t_company_id、t_car_id、query_keyword（车牌、事故编号、驾驶员）、pageIndex、PageSize；
     * 事故时间新的在前。
     */
    static Object accidents(Req r) {
        List<JSONObject> rows = byKeyword(byCar(byCompany(StubServer.list("accidents"), r.companyId()), r.str("t_car_id")),
                r.str("query_keyword"), "car_no", "number", "driver");
        rows.sort(Comparator.comparing((JSONObject o) -> str(o, "accident_date")).reversed());
        return page(r, rows);
    }

    /** 事故详情：t_accident_id → data 记录 */
    static Object accident(Req r) {
        JSONObject o = record("accidents", "t_accident_id", r.companyId(), r.str("t_accident_id"));
        return o == null ? fail("该事故记录不存在") : ok(o);
    }

    /** 添加事故（JSON，整条记录，t_car_id 为本公司的车）：编号前缀 SG，车牌取自车辆 */
    static Object addAccident(Req r) {
        String companyId = r.companyId();
        JSONObject car = companyCar(companyId, r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车牌号");
        }
        JSONObject o = Api.merge(new JSONObject(true), r.json, ACCIDENT_NOT_WRITTEN);
        o.put("t_accident_id", StubServer.nextId("accidents", "t_accident_id"));
        o.put("number", Api.tradeNo("SG"));
        o.put("t_company_id", companyId);
        o.put("car_no", car.get("car_no"));
        o.put("created_at", Api.now());
        StubServer.list("accidents").add(o);
        return ok(o.get("t_accident_id")).fluentPut("message", "添加成功");
    }

    /** 修改事故（JSON，整条记录）：按 t_accident_id 改；换了车时车牌随之更新 */
    static Object editAccident(Req r) {
        String companyId = r.companyId();
        JSONObject o = record("accidents", "t_accident_id", companyId, r.str("t_accident_id"));
        if (o == null) {
            return fail("该事故记录不存在");
        }
        JSONObject car = companyCar(companyId, blank(r.str("t_car_id")) ? str(o, "t_car_id") : r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车牌号");
        }
        Api.merge(o, r.json, ACCIDENT_NOT_WRITTEN);
        o.put("car_no", car.get("car_no"));
        return ok().fluentPut("message", "修改成功");
    }

    /* ---------------- 违章 ---------------- */

    /**
     * 违章列表（JSON）：t_company_id、t_car_id、SearchKeyword（车牌、驾驶员、违章单号）、PageIndex、PageSize；
     * 违章时间新的在前。
     */
    static Object violations(Req r) {
        List<JSONObject> rows = byKeyword(byCar(byCompany(StubServer.list("violations"), r.companyId()), r.str("t_car_id")),
                r.str("SearchKeyword"), "car_no", "driver_name", "trade_no");
        rows.sort(Comparator.comparing((JSONObject o) -> str(o, "time")).reversed());
        return page(r, rows);
    }

    /** 违章详情：id → data 记录 */
    static Object violation(Req r) {
        JSONObject o = record("violations", "id", r.companyId(), r.str("id"));
        return o == null ? fail("该违章记录不存在") : ok(o);
    }

    /** 车牌取自车辆，负责人姓名取自管理员（t_com_admin_id），status 同 ishandle */
    static void fillViolation(JSONObject o, JSONObject car) {
        o.put("car_no", car.get("car_no"));
        JSONObject admin = blank(str(o, "t_com_admin_id")) ? null : StubServer.find("admins", "t_com_admin_id", str(o, "t_com_admin_id"));
        o.put("manager_name", admin == null ? "" : admin.get("true_name"));
        o.put("status", o.get("ishandle"));
    }

    /** 添加违章（JSON，整条记录，t_car_id 为本公司的车）：单号前缀 WZ，不关联订单 */
    static Object addViolation(Req r) {
        String companyId = r.companyId();
        JSONObject car = companyCar(companyId, r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车牌号");
        }
        JSONObject o = Api.merge(new JSONObject(true), r.json, VIOLATION_NOT_WRITTEN);
        o.put("id", StubServer.nextId("violations", "id"));
        o.put("trade_no", Api.tradeNo("WZ"));
        o.put("t_company_id", companyId);
        o.put("sys_trade_no", "");
        o.put("request_id", "");
        o.put("create_date", Api.now());
        fillViolation(o, car);
        StubServer.list("violations").add(o);
        return ok(o.get("id")).fluentPut("message", "添加成功");
    }

    /** 修改违章（JSON，整条记录）：按 id 改；车牌、负责人姓名随之更新 */
    static Object editViolation(Req r) {
        String companyId = r.companyId();
        JSONObject o = record("violations", "id", companyId, r.str("id"));
        if (o == null) {
            return fail("该违章记录不存在");
        }
        JSONObject car = companyCar(companyId, blank(r.str("t_car_id")) ? str(o, "t_car_id") : r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车牌号");
        }
        Api.merge(o, r.json, VIOLATION_NOT_WRITTEN);
        fillViolation(o, car);
        return ok().fluentPut("message", "修改成功");
    }
}
