// Stand-in backend, rent contract (合同) endpoints: contracts by phase, expiring and keyword, one contract, add and edit a contract, its payment records (list, one, add, edit), and adding or replacing a contract photo.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.blank;
import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.byField;
import static stubserver.Api.byKeyword;
import static stubserver.Api.dueWithin;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.page;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 租车合同模块。数据：rent_contracts（合同，status 1 已完成、3 执行中、4 已终止、5 挂起；rent_type 1 经租、
 * 2 融租、3 日租、4 月租），rent_payments（收租记录，status 0 未收取、1 已收取，phase_index 第几期），
 * car_imgs（合同的取车 / 还车照片，request_type CZL）。
 * 合同的本期字段由收租记录算出并写回：phase_index = 已收的最大期数；日期最早的未收记录（没有记录且一期未收时为合同开始日、首付）
 * 给出 phase_at、phase_fee；phase_status 0 待收、1 已收（没有要收的）、2 逾期（phase_at 早于今天，phase_expired_days 为逾期天数）。
 * 即将到期 = 执行中且结束日不晚于今天 + Api.DUE_DAYS 天（同首页“合同到期”）。
 */
public class RcApi {

    /** 合同上由服务端定的字段，添加 / 修改时不取请求里的值 */
    static final String[] CONTRACT_FIXED = {"t_carrent_id", "trade_no", "t_company_id", "car_no", "created_at", "online", "t_car",
            "query_keyword", "query_expiry_flag", "phase_status", "phase_index", "phase_at", "phase_fee", "phase_expired_days"};
    static final String[] PAYMENT_FIXED = {"t_carrent_pay_id", "t_carrent_id", "t_company_id", "phase_index", "create_at"};

    public static void register(StubServer s) {
        s.on("/api/CarRent/GetCarRent2", RcApi::contracts);
        s.on("/api/CarRent/AppGetCarRentById", RcApi::contract);
        s.on("/api/CarRent/AddCarRent", RcApi::addContract);
        s.on("/api/CarRent/EditCarRent", RcApi::editContract);
        s.on("/api/CarRent/GetCarRentPaymentList2", RcApi::payments);
        s.on("/api/CarRent/GetCarRentPayById", RcApi::payment);
        s.on("/api/CarRent/AddCarRentPayment", RcApi::addPayment);
        s.on("/api/CarRent/EditCarRentPayment", RcApi::editPayment);
        s.on("/api/CarImg/add", RcApi::addImg);
        s.on("/api/CarImg/edit", RcApi::editImg);
    }

    /* ---------------- 合同 ---------------- */

    static JSONObject companyContract(String companyId, String id) {
        List<JSONObject> found = byField(byCompany(StubServer.list("rent_contracts"), companyId), "t_carrent_id", id);
        return blank(id) || found.isEmpty() ? null : found.get(0);
    }

    static String day(String dateTime) {
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** 日期时间统一为 yyyy-MM-dd HH:mm:ss（只有日期补 00:00:00，没有秒补 :00），空为 "" */
    static String dateTime(String s) {
        String t = s == null ? "" : s.trim();
        return t.length() == 10 ? t + " 00:00:00" : t.length() == 16 ? t + ":00" : t;
    }

    /** 按收租记录算出合同的本期字段，写回合同 */
    static JSONObject phase(JSONObject c) {
        int paid = 0;
        JSONObject next = null;
        for (JSONObject p : byField(StubServer.list("rent_payments"), "t_carrent_id", str(c, "t_carrent_id"))) {
            int index = Req.toInt(str(p, "phase_index"), 0);
            if ("1".equals(str(p, "status"))) {
                paid = Math.max(paid, index);
            } else if (next == null || day(str(p, "pay_at")).compareTo(day(str(next, "pay_at"))) < 0) {
                next = p;
            }
        }
        c.put("phase_index", paid);
        String due = next != null ? str(next, "pay_at") : paid == 0 ? str(c, "start_at") : "";
        if (blank(due)) {
            c.put("phase_status", "1");
            c.put("phase_expired_days", 0);
            return c;
        }
        long late = ChronoUnit.DAYS.between(LocalDate.parse(day(due)), LocalDate.parse(Api.today()));
        c.put("phase_at", due);
        c.put("phase_fee", next != null ? next.get("pay_amt") : c.get("first_pay_amt"));
        c.put("phase_status", late > 0 ? "2" : "0");
        c.put("phase_expired_days", Math.max(0, late));
        return c;
    }

    static boolean expiring(JSONObject c) {
        return "3".equals(str(c, "status")) && dueWithin(str(c, "return_at"), Api.DUE_DAYS);
    }

    /**
     * 合同列表（JSON）：t_company_id、phase_status（-1 或空为全部）、query_expiry_flag（只要即将到期的，先到期的在前）、
     * query_keyword（单号、车牌、承租人、电话）、t_car_id、PageIndex、PageSize → list 同 bean/RCRenContract，新合同在前
     */
    static Object contracts(Req r) {
        List<JSONObject> list = byCar(byCompany(StubServer.list("rent_contracts"), r.companyId()), r.str("t_car_id"));
        for (JSONObject c : list) {
            phase(c);
        }
        String phaseStatus = r.str("phase_status");
        if (!"-1".equals(phaseStatus)) {
            list = byField(list, "phase_status", phaseStatus);
        }
        list = byKeyword(list, r.str("query_keyword"), "trade_no", "car_no", "driver_name", "mobile");
        if (r.boolParam("query_expiry_flag", false)) {
            list = where(list, RcApi::expiring);
            list.sort(Comparator.comparing((JSONObject c) -> str(c, "return_at")));
        } else {
            list.sort(Comparator.comparing((JSONObject c) -> str(c, "created_at")).reversed());
        }
        return page(r, list);
    }

    /** 合同详情：carRentId → data 合同，另带 t_car（车辆，含公司名、租车点名） */
    static Object contract(Req r) {
        JSONObject c = companyContract(r.companyId(), r.first("carRentId", "t_carrent_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        JSONObject car = StubServer.find("cars", "t_car_id", str(c, "t_car_id"));
        return ok(Api.copy(phase(c)).fluentPut("t_car", car));
    }

    /** 把请求里的合同写进 c：日期时间补齐，车牌取自车辆 */
    static void write(JSONObject c, Req r, JSONObject car) {
        Api.merge(c, r.json, CONTRACT_FIXED);
        for (String f : new String[]{"start_at", "return_at", "pay_at", "first_monthly_pay_at"}) {
            c.put(f, dateTime(str(c, f)));
        }
        c.put("car_no", car.get("car_no"));
        phase(c);
    }

    static JSONObject companyCar(Req r, String carId) {
        List<JSONObject> cars = byField(byCompany(StubServer.list("cars"), r.companyId()), "t_car_id", carId);
        return blank(carId) || cars.isEmpty() ? null : cars.get(0);
    }

    /** 添加合同（JSON，同 bean/RCRenContract）：车辆须是本公司的；单号前缀 CZL → data 新合同 id */
    static Object addContract(Req r) {
        JSONObject car = companyCar(r, r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车辆");
        }
        JSONObject c = new JSONObject(true);
        c.put("t_carrent_id", StubServer.nextId("rent_contracts", "t_carrent_id"));
        c.put("trade_no", Api.tradeNo("CZL"));
        c.put("t_company_id", r.companyId());
        c.put("online", 0);
        c.put("created_at", Api.now());
        write(c, r, car);
        StubServer.list("rent_contracts").add(c);
        return ok(c.get("t_carrent_id")).fluentPut("message", "添加成功");
    }

    /** 修改合同（JSON，整条合同）：按 t_carrent_id 改 */
    static Object editContract(Req r) {
        JSONObject c = companyContract(r.companyId(), r.str("t_carrent_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        JSONObject car = companyCar(r, blank(r.str("t_car_id")) ? str(c, "t_car_id") : r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车辆");
        }
        write(c, r, car);
        return ok().fluentPut("message", "修改成功");
    }

    /* ---------------- 收租记录 ---------------- */

    static JSONObject companyPayment(String companyId, String id) {
        List<JSONObject> found = byField(byCompany(StubServer.list("rent_payments"), companyId), "t_carrent_pay_id", id);
        return blank(id) || found.isEmpty() ? null : found.get(0);
    }

    /**
     * 合同的收租记录（JSON）：t_carrent_id、phase_status（-1 全部、0 未收取、1 已收取、2 逾期未收）、SearchKeyword（日期、金额）、
     * PageIndex → list 同 bean/RCRentRecord，按期数排
     */
    static Object payments(Req r) {
        List<JSONObject> list = byField(byCompany(StubServer.list("rent_payments"), r.companyId()), "t_carrent_id", r.str("t_carrent_id"));
        String phaseStatus = r.str("phase_status");
        if ("2".equals(phaseStatus)) {
            list = where(list, p -> "0".equals(str(p, "status")) && day(str(p, "pay_at")).compareTo(Api.today()) < 0);
        } else if (!"-1".equals(phaseStatus)) {
            list = byField(list, "status", phaseStatus);
        }
        list = byKeyword(list, r.str("SearchKeyword"), "pay_at", "pay_amt");
        list.sort(Comparator.comparingInt((JSONObject p) -> Req.toInt(str(p, "phase_index"), 0)));
        return page(r, list);
    }

    /** 一条收租记录：t_carrent_pay_id → data */
    static Object payment(Req r) {
        JSONObject p = companyPayment(r.companyId(), r.str("t_carrent_pay_id"));
        return p == null ? fail("收租记录不存在") : ok(p);
    }

    /** 补充收租记录（JSON，同 bean/RCRentRecord）：合同须是本公司的，期数接在合同最后一期之后 */
    static Object addPayment(Req r) {
        JSONObject c = companyContract(r.companyId(), r.str("t_carrent_id"));
        if (c == null) {
            return fail("合同不存在");
        }
        int last = 0;
        for (JSONObject p : byField(StubServer.list("rent_payments"), "t_carrent_id", str(c, "t_carrent_id"))) {
            last = Math.max(last, Req.toInt(str(p, "phase_index"), 0));
        }
        JSONObject p = Api.merge(new JSONObject(true), r.json, PAYMENT_FIXED);
        p.put("t_carrent_pay_id", StubServer.nextId("rent_payments", "t_carrent_pay_id"));
        p.put("t_carrent_id", c.get("t_carrent_id"));
        p.put("t_company_id", c.get("t_company_id"));
        p.put("phase_index", last + 1);
        p.put("create_at", Api.now());
        StubServer.list("rent_payments").add(p);
        phase(c);
        return ok(p.get("t_carrent_pay_id")).fluentPut("message", "添加成功");
    }

    /** 修改收租记录（JSON，整条记录）：按 t_carrent_pay_id 改日期、金额、支付方式、状态 */
    static Object editPayment(Req r) {
        JSONObject p = companyPayment(r.companyId(), r.str("t_carrent_pay_id"));
        if (p == null) {
            return fail("收租记录不存在");
        }
        Api.merge(p, r.json, PAYMENT_FIXED);
        JSONObject c = companyContract(r.companyId(), str(p, "t_carrent_id"));
        if (c != null) {
            phase(c);
        }
        return ok().fluentPut("message", "修改成功");
    }

    /* ---------------- 照片 ---------------- */

    /**
     * 添加照片（表单）：request_type（CZL 合同、ZC 租车订单）、request_id、request_index（1 取车、2 还车）、img_url、sort_id、remarks
     * → data 新照片（同 bean/RCCarImg）；单号取自合同或订单
     */
    static Object addImg(Req r) {
        String type = r.str("request_type");
        JSONObject owner = "CZL".equals(type) ? companyContract(r.companyId(), r.str("request_id"))
                : byField(byCompany(StubServer.list("rent_requests"), r.companyId()), "t_rent_request_id", r.str("request_id"))
                .stream().findFirst().orElse(null);
        if (owner == null || blank(r.str("request_id"))) {
            return fail("订单不存在");
        }
        if (blank(r.str("img_url"))) {
            return fail("请上传图片");
        }
        JSONObject img = new JSONObject(true)
                .fluentPut("t_car_img_id", StubServer.nextId("car_imgs", "t_car_img_id"))
                .fluentPut("trade_no", owner.get("trade_no"))
                .fluentPut("request_type", type)
                .fluentPut("request_id", r.str("request_id"))
                .fluentPut("request_index", r.str("request_index"))
                .fluentPut("sort_id", r.intParam("sort_id", 0))
                .fluentPut("img_url", r.str("img_url"))
                .fluentPut("remarks", r.str("remarks"))
                .fluentPut("t_company_id", owner.get("t_company_id"))
                .fluentPut("create_date", Api.now());
        StubServer.list("car_imgs").add(img);
        return ok(img);
    }

    /** 换照片（表单）：t_car_img_id、img_url、remarks（空时不改）→ data 照片 */
    static Object editImg(Req r) {
        List<JSONObject> found = byField(byCompany(StubServer.list("car_imgs"), r.companyId()), "t_car_img_id", r.str("t_car_img_id"));
        if (blank(r.str("t_car_img_id")) || found.isEmpty()) {
            return fail("照片不存在");
        }
        if (blank(r.str("img_url"))) {
            return fail("请上传图片");
        }
        JSONObject img = found.get(0);
        img.put("img_url", r.str("img_url"));
        if (!blank(r.str("remarks"))) {
            img.put("remarks", r.str("remarks"));
        }
        return ok(img);
    }
}
