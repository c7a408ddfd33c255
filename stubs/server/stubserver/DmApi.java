// Stand-in backend, driver manager (司机管理) endpoints: paged drivers with status/expiry/keyword filters and the expiring count, detail, add, edit, delete, the company's departments and posts.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.byKeyword;
import static stubserver.Api.dueWithin;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.okList;
import static stubserver.Api.page;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 司机管理。数据：drivers（outside_status 为空 = 内部司机，非空 = 外部司机（"1" 在职，其余离职）；
 * status 1 启用、2 冻结；license_expire_date 驾照有效期），depts（部门），posts（岗位）。
 * query_status：1 内部、2 外部、0（或没有）全部。驾照即将到期 = 有效期不晚于今天 + Api.DUE_DAYS 天（已过期的也算）。
 */
public class DmApi {

    public static void register(StubServer s) {
        s.on("/api/ComDrivers/AppGetPagedDrivers2", DmApi::pagedDrivers);
        s.on("/api/ComDrivers/GetCarDriverById", DmApi::driverById);
        s.on("/api/ComDrivers/AddDriver", DmApi::add);
        s.on("/api/ComDrivers/UpdateDriver", DmApi::update);
        s.on("/api/ComDrivers/AppDeleteDriver", DmApi::delete);
        s.on("/api/Dept/getDeptByCompany", r -> okList(byCompany(StubServer.list("depts"), r.companyId()), 1));
        s.on("/api/Post/GetPostByCompany", r -> okList(byCompany(StubServer.list("posts"), r.companyId()), 1));
    }

    /* ---------------- 数据 ---------------- */

    static boolean outside(JSONObject d) {
        return !blank(str(d, "outside_status"));
    }

    static boolean expiring(JSONObject d) {
        return dueWithin(str(d, "license_expire_date"), Api.DUE_DAYS);
    }

    /** 公司的司机按 query_status 取内部（1）、外部（2）或全部 */
    static List<JSONObject> byQueryStatus(List<JSONObject> drivers, String queryStatus) {
        if ("1".equals(queryStatus)) {
            return where(drivers, d -> !outside(d));
        }
        if ("2".equals(queryStatus)) {
            return where(drivers, DmApi::outside);
        }
        return new ArrayList<>(drivers);
    }

    /** 部门名随部门 id 取 depts 里的名称 */
    static void fillDeptName(JSONObject d) {
        JSONObject dept = blank(str(d, "t_dept_id")) ? null : StubServer.find("depts", "t_dept_id", str(d, "t_dept_id"));
        d.put("dept_name", dept == null ? "" : dept.get("deptname"));
    }

    static JSONObject driver(String companyId, String driverId) {
        for (JSONObject d : byCompany(StubServer.list("drivers"), companyId)) {
            if (driverId.equals(str(d, "t_driver_id"))) {
                return d;
            }
        }
        return null;
    }

    /* ---------------- 接口 ---------------- */

    /**
     * 司机列表（JSON）：t_company_id、query_status、query_expiry_flag、query_keyword（姓名/手机号/身份证号）、
     * t_driver_id、PageIndex、PageSize；新建的在前。
     * data = 这一范围（状态、关键字）里驾照即将到期的人数，list 为这一页，total_page 总页数。
     */
    static Object pagedDrivers(Req r) {
        List<JSONObject> drivers = byQueryStatus(byCompany(StubServer.list("drivers"), r.companyId()), r.str("query_status"));
        drivers = byKeyword(drivers, r.str("query_keyword"), "user_name", "mobile", "id_card");
        drivers = byField(drivers, "t_driver_id", r.str("t_driver_id"));
        int expiringCount = where(drivers, DmApi::expiring).size();
        if (r.boolParam("query_expiry_flag", false)) {
            drivers = where(drivers, DmApi::expiring);
        }
        drivers.sort(Comparator.comparing((JSONObject d) -> str(d, "created_at")).reversed());
        return page(r, drivers).fluentPut("data", expiringCount);
    }

    /** 司机详情：id（t_driver_id）→ data 司机 */
    static Object driverById(Req r) {
        JSONObject d = driver(r.companyId(), r.first("id", "t_driver_id"));
        return d == null ? fail("该司机不存在") : ok(d);
    }

    /** 添加司机（JSON，字段同 DriverManagerEntity）：姓名、手机号必填，同公司手机号不能重复 */
    static Object add(Req r) {
        JSONObject d = new JSONObject(true);
        d.putAll(r.json);
        d.put("t_company_id", r.companyId());
        if (blank(str(d, "user_name"))) {
            return fail("请输入姓名");
        }
        if (blank(str(d, "mobile"))) {
            return fail("请输入手机号");
        }
        if (!byField(byCompany(StubServer.list("drivers"), r.companyId()), "mobile", str(d, "mobile")).isEmpty()) {
            return fail("该手机号已存在");
        }
        d.put("t_driver_id", StubServer.nextId("drivers", "t_driver_id"));
        d.put("t_user_id", String.valueOf(100 + Integer.parseInt(str(d, "t_driver_id"))));
        d.put("created_at", Api.now());
        fillDeptName(d);
        StubServer.list("drivers").add(d);
        return ok(d.get("t_driver_id")).fluentPut("message", "添加成功");
    }

    /** 修改司机（JSON，整条 DriverManagerEntity）：按 t_driver_id 改，id、公司、建立时间不改 */
    static Object update(Req r) {
        JSONObject d = driver(r.companyId(), r.str("t_driver_id"));
        if (d == null) {
            return fail("该司机不存在");
        }
        String mobile = r.str("mobile");
        if (!blank(mobile) && !where(byCompany(StubServer.list("drivers"), r.companyId()),
                o -> o != d && mobile.equals(str(o, "mobile"))).isEmpty()) {
            return fail("该手机号已存在");
        }
        Api.merge(d, r.json, "t_driver_id", "t_user_id", "t_company_id", "created_at", "dept_name");
        fillDeptName(d);
        return ok().fluentPut("message", "修改成功");
    }

    /** 删除司机（表单）：t_user_id、t_driver_id、t_company_id，status 为所在列表（1 内部、2 外部、0 全部） */
    static Object delete(Req r) {
        JSONObject d = driver(r.companyId(), r.str("t_driver_id"));
        if (d == null || !str(d, "t_user_id").equals(r.str("t_user_id"))) {
            return fail("该司机不存在");
        }
        if (byQueryStatus(Collections.singletonList(d), r.str("status")).isEmpty()) {
            return fail("该司机不在此列表中");
        }
        StubServer.list("drivers").remove(d);
        return ok().fluentPut("message", "删除成功");
    }
}
