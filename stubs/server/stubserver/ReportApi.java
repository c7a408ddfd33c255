// Stand-in backend, report endpoints: the company's (or one rent place's) rent report by day of a month or by month of a year, computed from its rent cars, rent orders and rent contracts; the company's rent places by keyword.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static stubserver.Api.blank;
import static stubserver.Api.byCompany;
import static stubserver.Api.byDate;
import static stubserver.Api.byField;
import static stubserver.Api.byKeyword;
import static stubserver.Api.fail;
import static stubserver.Api.okList;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 报表模块。租车统计报表（字段同 entity/RentCarReportEntity）：
 * reportType 0 月报（year、month，每天一行，_date 为 yyyy-MM-dd），1 年报（year，每月一行，_date 为 yyyy-MM）。
 * 每行：车辆数 = 那天（那月底）之前已入库的租赁车（cars 里 car_category 0）；
 * 时租 = rent_requests 里取车时间（lease_at）落在这一天 / 这一月、没关闭（status 不是 -1）的订单，
 * 金额 total_fee、实付 real_fee、优惠 = total_fee - real_fee；
 * 月租 = rent_contracts 里开始时间（start_at）落在这一天 / 这一月的合同，金额 total_fee、实收 real_fee（合同没有优惠，优惠为 0）；
 * 租车订单数、总金额、优惠金额、实付金额为两者之和；优惠比例 = 优惠 / 总金额 × 100；单车平均实收 = 实付 / 车辆数。
 * 给了 t_rent_place_id 时只算这个租车点：车辆按所在租车点，订单按取车点，合同按合同车辆所在的租车点。
 */
public class ReportApi {

    public static void register(StubServer s) {
        s.on("/api/AppManageClient/GetRentCarDetailReport", ReportApi::rentCarReport);
        s.on("/api/RentPalce/getPlaceByCompany2", ReportApi::placesByCompany);
    }

    /** 租车统计报表：reportType、year、month、t_company_id、t_rent_place_id → list 每天 / 每月一行 */
    static Object rentCarReport(Req r) {
        String type = r.str("reportType");
        int year = r.intParam("year", 0);
        int month = r.intParam("month", 0);
        if (!"0".equals(type) && !"1".equals(type)) {
            return fail("报表类型错误");
        }
        if (year <= 0 || ("0".equals(type) && (month < 1 || month > 12))) {
            return fail("请选择报表的年月");
        }
        final String companyId = r.companyId();
        final String placeId = r.str("t_rent_place_id");

        List<JSONObject> cars = where(byCompany(StubServer.list("cars"), companyId), c -> "0".equals(str(c, "car_category")));
        List<JSONObject> requests = where(byCompany(StubServer.list("rent_requests"), companyId), q -> !"-1".equals(str(q, "status")));
        List<JSONObject> contracts = byCompany(StubServer.list("rent_contracts"), companyId);
        if (!blank(placeId)) {
            cars = byField(cars, "t_rent_place_id", placeId);
            requests = byField(requests, "lease_place_id", placeId);
            contracts = where(contracts, c -> {
                JSONObject car = StubServer.find("cars", "t_car_id", str(c, "t_car_id"));
                return car != null && placeId.equals(str(car, "t_rent_place_id"));
            });
        }

        List<JSONObject> rows = new ArrayList<>();
        if ("0".equals(type)) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                String day = String.format(Locale.US, "%04d-%02d-%02d", year, month, d);
                rows.add(row(day, day, day, cars, requests, contracts));
            }
        } else {
            for (int m = 1; m <= 12; m++) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, m - 1, 1);
                String from = String.format(Locale.US, "%04d-%02d-01", year, m);
                String to = String.format(Locale.US, "%04d-%02d-%02d", year, m, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                rows.add(row(String.format(Locale.US, "%04d-%02d", year, m), from, to, cars, requests, contracts));
            }
        }
        return okList(rows, 1);
    }

    /** 一行：from、to 为 yyyy-MM-dd（含当天） */
    private static JSONObject row(String label, String from, String to, List<JSONObject> cars,
                                  List<JSONObject> requests, List<JSONObject> contracts) {
        int carCount = where(cars, c -> !str(c, "created_at").isEmpty() && str(c, "created_at").substring(0, 10).compareTo(to) <= 0).size();

        List<JSONObject> hourly = byDate(requests, "lease_at", from, to);
        double hourlyAmount = sum(hourly, "total_fee");
        double hourlyReal = sum(hourly, "real_fee");
        double hourlyDiscount = hourlyAmount - hourlyReal;

        List<JSONObject> monthly = byDate(contracts, "start_at", from, to);
        double monthlyAmount = sum(monthly, "total_fee");
        double monthlyReal = sum(monthly, "real_fee");
        double monthlyDiscount = 0;

        double total = hourlyAmount + monthlyAmount;
        double discount = hourlyDiscount + monthlyDiscount;
        double real = hourlyReal + monthlyReal;
        return new JSONObject(true)
                .fluentPut("_date", label)
                .fluentPut("car_count", carCount)
                .fluentPut("rent_car_order_count", hourly.size() + monthly.size())
                .fluentPut("hourly_rent_order_count", hourly.size())
                .fluentPut("monthly_rent_order_count", monthly.size())
                .fluentPut("total_amount", round(total))
                .fluentPut("discount_amount", round(discount))
                .fluentPut("discount_percent", total == 0 ? 0 : round(discount / total * 100))
                .fluentPut("real_fee_amount", round(real))
                .fluentPut("hourly_rent_amount", round(hourlyAmount))
                .fluentPut("hourly_rent_discount_amount", round(hourlyDiscount))
                .fluentPut("hourly_rent_real_amount", round(hourlyReal))
                .fluentPut("monthly_rent_amount", round(monthlyAmount))
                .fluentPut("monthly_rent_discount_amount", round(monthlyDiscount))
                .fluentPut("monthly_rent_real_amount", round(monthlyReal))
                .fluentPut("average_real_fee", carCount == 0 ? 0 : round(real / carCount));
    }

    /** 公司的租车点：companyid、keyword（名称或地址里含有）→ list 同 entity/ReChargeStationEntity */
    static Object placesByCompany(Req r) {
        List<JSONObject> places = byKeyword(byCompany(StubServer.list("rent_places"), r.companyId()), r.str("keyword"), "name", "address");
        return okList(places, 1);
    }

    private static double sum(List<JSONObject> list, String field) {
        double total = 0;
        for (JSONObject o : list) {
            total += RentApi.num(o, field);
        }
        return total;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
