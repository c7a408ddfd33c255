// Stand-in backend: the app's BaseBean answer envelope plus the paging, filter and date helpers that every module handler shares.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * 应答信封 {"code":1,"message":"...","data":...,"list":[...],"total_page":N,"current_page_index":N}，
 * 以及分页、筛选、日期的公用方法。
 */
public final class Api {

    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = 0;
    public static final int CODE_NO_SESSION = 1001;
    /** “即将到期”的天数（保险、年检、合同、保养） */
    public static final int DUE_DAYS = 30;

    private static final AtomicInteger TRADE_SEQ = new AtomicInteger();

    private Api() {
    }

    /* ---------------- 信封 ---------------- */

    public static JSONObject ok() {
        return new JSONObject(true).fluentPut("code", CODE_OK).fluentPut("message", "成功");
    }

    public static JSONObject ok(Object data) {
        return ok().fluentPut("data", data);
    }

    public static JSONObject okList(List<?> list, int totalPage) {
        return ok().fluentPut("list", list).fluentPut("total_page", totalPage);
    }

    public static JSONObject fail(int code, String message) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message);
    }

    public static JSONObject fail(String message) {
        return fail(CODE_FAIL, message);
    }

    /* ---------------- 分页 ---------------- */

    /** 按请求的页码、每页条数（默认 10）取一页：list、total_page、current_page_index */
    public static JSONObject page(Req r, List<?> list) {
        return page(r, list, 10);
    }

    public static JSONObject page(Req r, List<?> list, int defaultPageSize) {
        int size = r.pageSize(defaultPageSize);
        int index = r.pageIndex();
        return okList(slice(list, index, size), totalPages(list.size(), size))
                .fluentPut("current_page_index", index);
    }

    public static <T> List<T> slice(List<T> list, int pageIndex, int pageSize) {
        int from = Math.min(list.size(), (Math.max(1, pageIndex) - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        return new ArrayList<>(list.subList(from, to));
    }

    public static int totalPages(int count, int pageSize) {
        return (count + pageSize - 1) / pageSize;
    }

    /* ---------------- 筛选（空条件不筛；都返回新列表） ---------------- */

    public static List<JSONObject> where(List<JSONObject> list, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** 任一字段包含关键字（不分大小写） */
    public static List<JSONObject> byKeyword(List<JSONObject> list, String keyword, String... fields) {
        if (blank(keyword)) {
            return new ArrayList<>(list);
        }
        final String k = keyword.trim().toLowerCase(Locale.ROOT);
        return where(list, o -> {
            for (String f : fields) {
                if (str(o, f).toLowerCase(Locale.ROOT).contains(k)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** 字段等于给定值（按文本比，1 与 "1" 相同） */
    public static List<JSONObject> byField(List<JSONObject> list, String field, String value) {
        if (blank(value)) {
            return new ArrayList<>(list);
        }
        final String v = value.trim();
        return where(list, o -> v.equals(str(o, field)));
    }

    public static List<JSONObject> byStatus(List<JSONObject> list, String status) {
        return byField(list, "status", status);
    }

    public static List<JSONObject> byStatus(List<JSONObject> list, String field, String status) {
        return byField(list, field, status);
    }

    public static List<JSONObject> byCompany(List<JSONObject> list, String companyId) {
        return byField(list, "t_company_id", companyId);
    }

    public static List<JSONObject> byCar(List<JSONObject> list, String carId) {
        return byField(list, "t_car_id", carId);
    }

    /**
     * 日期字段落在 [from, to] 之间；from/to 可为 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"，
     * 只有日期的 to 包含当天。字段为空的记录不入选（有条件时）。
     */
    public static List<JSONObject> byDate(List<JSONObject> list, String field, String from, String to) {
        if (blank(from) && blank(to)) {
            return new ArrayList<>(list);
        }
        final String lo = blank(from) ? "" : (from.trim().length() == 10 ? from.trim() + " 00:00:00" : from.trim());
        final String hi = blank(to) ? "" : (to.trim().length() == 10 ? to.trim() + " 23:59:59" : to.trim());
        return where(list, o -> {
            String d = str(o, field);
            if (d.isEmpty()) {
                return false;
            }
            if (d.length() == 10) {
                d = d + " 00:00:00";
            }
            return (lo.isEmpty() || d.compareTo(lo) >= 0) && (hi.isEmpty() || d.compareTo(hi) <= 0);
        });
    }

    /* ---------------- 日期 ---------------- */

    public static String today() {
        return day(0);
    }

    /** 今天前后 offset 天的 "yyyy-MM-dd" */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** 日期不为空，且不晚于今天 + days 天（已过期的也算） */
    public static boolean dueWithin(String date, int days) {
        return !blank(date) && date.trim().substring(0, Math.min(10, date.trim().length())).compareTo(day(days)) <= 0;
    }

    /* ---------------- 记录 ---------------- */

    /** 字段的文本值，没有时为 "" */
    public static String str(JSONObject o, String field) {
        Object v = o.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** 浅拷贝（只改应答、不改数据时用） */
    public static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    /** 把 changes 里的字段写进 target（编辑接口用），skip 里的字段不写；返回 target */
    public static JSONObject merge(JSONObject target, Map<String, Object> changes, String... skip) {
        outer:
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            for (String s : skip) {
                if (s.equalsIgnoreCase(e.getKey())) {
                    continue outer;
                }
            }
            target.put(e.getKey(), e.getValue());
        }
        return target;
    }

    /** 新单号：前缀 + 时间 + 序号，如 BY20240501103000001 */
    public static String tradeNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%03d", TRADE_SEQ.incrementAndGet() % 1000);
    }

    /** 添加（JSON，整条记录）：车辆须是本公司的；notWritten 里的字段不从请求写入，fill 补上由车辆和管理员来的字段 */
    static Object add(Req r, String collection, String idField, String tradePrefix, String[] notWritten,
                      BiConsumer<JSONObject, JSONObject> fill) {
        String companyId = r.companyId();
        JSONObject car = companyCar(companyId, r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车辆");
        }
        JSONObject o = merge(new JSONObject(true), r.json, notWritten);
        o.put(idField, StubServer.nextId(collection, idField));
        o.put("trade_no", tradeNo(tradePrefix));
        o.put("t_company_id", companyId);
        o.put("created_at", now());
        fill.accept(o, car);
        StubServer.list(collection).add(o);
        return ok(o.get(idField)).fluentPut("message", "添加成功");
    }

    /** 修改（JSON，整条记录）：按 id 改；换了车或经办人时 fill 随之更新车牌和姓名 */
    static Object edit(Req r, String collection, String idField, String missing, String[] notWritten,
                       BiConsumer<JSONObject, JSONObject> fill) {
        String companyId = r.companyId();
        JSONObject o = record(collection, idField, companyId, r.str(idField));
        if (o == null) {
            return fail(missing);
        }
        JSONObject car = companyCar(companyId, blank(r.str("t_car_id")) ? str(o, "t_car_id") : r.str("t_car_id"));
        if (car == null) {
            return fail("请选择车辆");
        }
        merge(o, r.json, notWritten);
        fill.accept(o, car);
        return ok().fluentPut("message", "修改成功");
    }

    /** 公司的一辆车，没有时为 null */
    public static JSONObject companyCar(String companyId, String carId) {
        return record("cars", "t_car_id", companyId, carId);
    }

    /** 公司的一条记录（按 id 字段），没有时为 null */
    public static JSONObject record(String collection, String idField, String companyId, String id) {
        List<JSONObject> found = byField(byCompany(StubServer.list(collection), companyId), idField, id);
        return blank(id) || found.isEmpty() ? null : found.get(0);
    }
}
