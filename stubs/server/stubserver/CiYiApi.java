// Stand-in backend, insurance and yearly inspection (保险 / 年检) endpoints: a company's or one car's policies and inspections with the due count and filter (list, search, detail, add, edit), and the company's cars for the car picker.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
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
 * 保险与年检。数据：insurances（保单，t_insurance_id，字段同 bean/CICarInsurance），
 * annuals（年检，t_annual_id，字段同 bean/YIYearlyInspection）；end_status 0 未结束。
 * 即将到期 = 未结束且到期日期（expiry_date）不晚于今天 + Api.DUE_DAYS 天（已过期的也算，同首页的保险、年检数）。
 */
public class CiYiApi {

    /** 添加、修改时不从请求写入的字段（id、公司、单号、建立时间、由后台算的名字和查询用的字段） */
    private static final String[] NOT_WRITTEN = {"t_insurance_id", "t_annual_id", "t_company_id", "trade_no", "created_at",
            "t_car", "car_no", "manager_name", "end_status", "end_at", "query_keyword", "query_expiry_flag",
            "PageIndex", "PageSize", "pageTotal", "expiry_date_end_at"};

    public static void register(StubServer s) {
        s.on("/api/CarInsurance/AppGetCarInsurance", r -> list(r, "insurances", "car_no", "insurance_no", "insurance_com"));
        s.on("/api/CarInsurance/AppGetCarInsuranceById", r -> detail(r, "insurances", "t_insurance_id", "该保险记录不存在"));
        s.on("/api/CarInsurance/AddCarInsurance", r -> Api.add(r, "insurances", "t_insurance_id", "BX", NOT_WRITTEN, CiYiApi::fillNew));
        s.on("/api/CarInsurance/EditCarInsurance", r -> Api.edit(r, "insurances", "t_insurance_id", "该保险记录不存在", NOT_WRITTEN, CiYiApi::fillNames));
        s.on("/api/CarAnnual/AppGetCarAnnual", r -> list(r, "annuals", "car_no", "annual_no", "dmv"));
        s.on("/api/CarAnnual/GetAnnualById", r -> detail(r, "annuals", "t_annual_id", "该年检记录不存在"));
        s.on("/api/CarAnnual/AddCarAnnual", r -> Api.add(r, "annuals", "t_annual_id", "NJ", NOT_WRITTEN, CiYiApi::fillNew));
        s.on("/api/CarAnnual/EditCarAnnual", r -> Api.edit(r, "annuals", "t_annual_id", "该年检记录不存在", NOT_WRITTEN, CiYiApi::fillNames));
        s.on("/api/Cars/getCarsByCompany2", CiYiApi::companyCars);
    }

    static boolean due(JSONObject o) {
        return "0".equals(str(o, "end_status")) && dueWithin(str(o, "expiry_date"), Api.DUE_DAYS);
    }

    /** 新记录（单号前缀 BX 保险、NJ 年检）未办结 */
    static void fillNew(JSONObject o, JSONObject car) {
        o.put("end_status", 0);
        o.put("end_at", "");
        fillNames(o, car);
    }

    /** 车牌取自车辆，经办人姓名取自管理员（manager = t_com_admin_id） */
    static void fillNames(JSONObject o, JSONObject car) {
        o.put("car_no", car.get("car_no"));
        JSONObject admin = blank(str(o, "manager")) ? null : StubServer.find("admins", "t_com_admin_id", str(o, "manager"));
        o.put("manager_name", admin == null ? "" : admin.get("true_name"));
    }

    /**
     * 列表（JSON）：t_company_id、t_car_id、query_keyword、query_expiry_flag（只要即将到期的）、PageIndex、PageSize。
     * 先到期的在前；data = 这一范围（公司、车、关键字）里即将到期的条数。
     */
    static Object list(Req r, String collection, String... keywordFields) {
        List<JSONObject> rows = byKeyword(byCar(byCompany(StubServer.list(collection), r.companyId()), r.str("t_car_id")),
                r.str("query_keyword"), keywordFields);
        int dueCount = where(rows, CiYiApi::due).size();
        if (r.boolParam("query_expiry_flag", false)) {
            rows = where(rows, CiYiApi::due);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> str(o, "expiry_date")));
        return page(r, rows).fluentPut("data", dueCount);
    }

    /** 详情：id → data 记录，另带 t_car {t_car_id, car_no} */
    static Object detail(Req r, String collection, String idField, String missing) {
        JSONObject o = record(collection, idField, r.companyId(), r.first("id", idField));
        if (o == null) {
            return fail(missing);
        }
        return ok(copy(o).fluentPut("t_car", new JSONObject(true).fluentPut("t_car_id", o.get("t_car_id")).fluentPut("car_no", o.get("car_no"))));
    }

    /** 公司的车（表单 companyid）→ list 车辆（字段同 bean/CMCarParameter、entity/WBCarNoEntity 的一部分） */
    static Object companyCars(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject car : byCompany(StubServer.list("cars"), r.companyId())) {
            list.add(new JSONObject(true)
                    .fluentPut("t_car_id", car.get("t_car_id"))
                    .fluentPut("t_company_id", car.get("t_company_id"))
                    .fluentPut("car_no", car.get("car_no"))
                    .fluentPut("car_name", car.get("car_name"))
                    .fluentPut("car_type", car.get("car_type"))
                    .fluentPut("color", car.get("color"))
                    .fluentPut("company_name", car.get("company_name"))
                    .fluentPut("rent_place_name", car.get("rent_place_name")));
        }
        return okList(list, 1);
    }
}
