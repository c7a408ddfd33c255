// Stand-in backend, core endpoints: admin login/logout, SMS code, forgotten password, update check, image upload, home counts, an admin's rent places.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Api.byCar;
import static stubserver.Api.byCompany;
import static stubserver.Api.dueWithin;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.okList;
import static stubserver.Api.str;
import static stubserver.Api.where;

/**
 * 账号、首页和公用接口。
 */
public class CoreApi {

    public static void register(StubServer s) {
        s.open("/api/AppUser/adminLogin", CoreApi::login);
        s.on("/api/AppUser/logout", CoreApi::logout);
        s.open("/api/SendMsg/appReg", CoreApi::sendSmsCode);
        s.open("/api/AppUser/forgetadminpsw", CoreApi::forgetPassword);
        s.open("/api/AppVersion/getLastVersion", CoreApi::lastVersion);
        s.open("/api/Upload/uploadImg", CoreApi::uploadImg);
        s.on("/api/AppManageClient/GetReminderMsgCount", r -> ok(mainData(r.companyId(), "")));
        s.on("/api/AppManageClient/GetCarAlarmCount", CoreApi::carAlarmCount);
        s.on("/api/RentPalce/getAdminPlace", CoreApi::adminPlaces);
    }

    /** 登录：username、password → data {sessionKey, LogonUser} */
    static Object login(Req r) {
        String username = r.str("username");
        String password = r.str("password");
        if (username.isEmpty()) {
            return fail("请输入用户名");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        JSONObject admin = StubServer.find("admins", "username", username);
        if (admin == null || !password.equals(str(admin, "psw"))) {
            return fail("用户名或密码错误");
        }
        JSONObject company = StubServer.find("companies", "t_company_id", str(admin, "t_company_id"));
        JSONObject user = new JSONObject(true)
                .fluentPut("id", admin.get("t_com_admin_id"))
                .fluentPut("t_com_admin_id", admin.get("t_com_admin_id"))
                .fluentPut("t_company_id", admin.get("t_company_id"))
                .fluentPut("username", admin.get("username"))
                .fluentPut("true_name", admin.get("true_name"))
                .fluentPut("extendone", admin.get("extendone"))
                .fluentPut("commany", company != null ? company.get("company_name") : admin.get("commany"));
        return ok(new JSONObject(true)
                .fluentPut("sessionKey", StubServer.newSession(admin))
                .fluentPut("LogonUser", user));
    }

    static Object logout(Req r) {
        StubServer.endSession(r.sessionKey());
        return ok();
    }

    /** 发短信验证码：phone（管理员的手机号），send_by；验证码只打印出来 */
    static Object sendSmsCode(Req r) {
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            return fail("请输入手机号码");
        }
        if (StubServer.find("admins", "extendone", phone) == null) {
            return fail("该手机号未注册");
        }
        StubServer.issueSmsCode(phone);
        return ok().fluentPut("message", "验证码已发送");
    }

    /** 忘记/修改密码：phone、psw、rand（短信验证码） */
    static Object forgetPassword(Req r) {
        String phone = r.str("phone");
        String psw = r.str("psw");
        String rand = r.str("rand");
        if (phone.isEmpty()) {
            return fail("请输入手机号码");
        }
        if (rand.isEmpty()) {
            return fail("请输入短信验证码");
        }
        if (psw.isEmpty()) {
            return fail("请输入新密码");
        }
        JSONObject admin = StubServer.find("admins", "extendone", phone);
        if (admin == null) {
            return fail("该手机号未注册");
        }
        if (!rand.equals(StubServer.smsCode(phone))) {
            return fail("验证码错误");
        }
        admin.put("psw", psw);
        StubServer.useSmsCode(phone);
        return ok().fluentPut("message", "密码修改成功");
    }

    /** 最新版本：type（6 = 本应用） → data {is_force, app_url, update_msg, version_code} */
    static Object lastVersion(Req r) {
        String type = r.str("type");
        JSONObject v = StubServer.find("app_versions", "type", type.isEmpty() ? "6" : type);
        if (v == null) {
            return fail("没有版本信息");
        }
        return ok(new JSONObject(true)
                .fluentPut("is_force", v.get("is_force"))
                .fluentPut("app_url", v.get("app_url"))
                .fluentPut("update_msg", v.get("update_msg"))
                .fluentPut("version_code", v.get("version_code")));
    }

    /** 上传图片（multipart，字段名不限）→ data 为图片地址 */
    static Object uploadImg(Req r) throws Exception {
        Req.Part file = r.file();
        if (file == null) {
            return fail("请选择图片");
        }
        return ok(StubServer.storeFile(file.fileName, file.bytes));
    }

    /**
     * 首页（carId 为空）或一辆车（CMMore）的各项数量，字段同 bean/MainData。
     * 即将到期 = 日期不晚于今天 + Api.DUE_DAYS 天（已过期的也算）。
     */
    public static JSONObject mainData(String companyId, String carId) {
        List<JSONObject> cars = byCar(byCompany(StubServer.list("cars"), companyId), carId);
        List<JSONObject> contracts = byCar(byCompany(StubServer.list("rent_contracts"), companyId), carId);
        List<JSONObject> maintains = byCar(byCompany(StubServer.list("maintains"), companyId), carId);
        List<JSONObject> accidents = byCar(byCompany(StubServer.list("accidents"), companyId), carId);
        List<JSONObject> violations = byCar(byCompany(StubServer.list("violations"), companyId), carId);
        List<JSONObject> insurances = byCar(byCompany(StubServer.list("insurances"), companyId), carId);
        List<JSONObject> annuals = byCar(byCompany(StubServer.list("annuals"), companyId), carId);
        int days = Api.DUE_DAYS;
        return new JSONObject(true)
                .fluentPut("carsCount", cars.size())
                .fluentPut("peopleCount", byCompany(StubServer.list("drivers"), companyId).size())
                .fluentPut("tenancyContractsCount", contracts.size())
                // 派车：已派出的出行车；租车：已租出的租赁车
                .fluentPut("carTripCount", where(cars, c -> "1".equals(str(c, "car_category")) && "1".equals(str(c, "trip_status"))).size())
                .fluentPut("carRentCount", where(cars, c -> "0".equals(str(c, "car_category")) && "1".equals(str(c, "status"))).size())
                .fluentPut("carMaintainCount", where(maintains, m -> dueWithin(str(m, "next_maintain_at"), days)).size())
                .fluentPut("carAccidentCount", where(accidents, a -> "0".equals(str(a, "status"))).size())
                .fluentPut("carIllegalCount", where(violations, v -> "0".equals(str(v, "ishandle"))).size())
                .fluentPut("carInsuranceCount", where(insurances, i -> "0".equals(str(i, "end_status")) && dueWithin(str(i, "expiry_date"), days)).size())
                .fluentPut("carAnnualInspectionCount", where(annuals, a -> "0".equals(str(a, "end_status")) && dueWithin(str(a, "expiry_date"), days)).size())
                // 执行中（3）且结束日临近的合同
                .fluentPut("contractsExpiredCount", where(contracts, c -> "3".equals(str(c, "status")) && dueWithin(str(c, "return_at"), days)).size())
                // 本期待收租（phase_status 0）的合同
                .fluentPut("notRentCount", where(contracts, c -> "0".equals(str(c, "phase_status"))).size())
                // 挂起（5）的合同
                .fluentPut("contractsWX", where(contracts, c -> "5".equals(str(c, "status"))).size())
                .fluentPut("carAlarmCount", alarmCars(companyId, carId).size());
    }

    /** 有未处理报警（car_alarms 里 status 0）的车的 id */
    public static Set<String> alarmCars(String companyId, String carId) {
        Set<String> ids = new HashSet<>();
        for (JSONObject a : byCar(byCompany(StubServer.list("car_alarms"), companyId), carId)) {
            if ("0".equals(str(a, "status"))) {
                ids.add(str(a, "t_car_id"));
            }
        }
        return ids;
    }

    /** 报警车辆数：data {carAlarmCount, carRentAlarmCount, carTripAlarmCount} */
    static Object carAlarmCount(Req r) {
        int rent = 0;
        int trip = 0;
        for (String id : alarmCars(r.companyId(), "")) {
            JSONObject car = StubServer.find("cars", "t_car_id", id);
            if (car != null && "1".equals(str(car, "car_category"))) {
                trip++;
            } else {
                rent++;
            }
        }
        return ok(new JSONObject(true)
                .fluentPut("carAlarmCount", rent + trip)
                .fluentPut("carRentAlarmCount", rent)
                .fluentPut("carTripAlarmCount", trip));
    }

    /** 管理员管理的租车点：id = 管理员 id → list LocationBean */
    static Object adminPlaces(Req r) {
        String adminId = r.str("id");
        List<JSONObject> places = Api.where(StubServer.list("rent_places"), p -> adminId.equals(str(p, "t_com_admin_id")));
        return okList(places, 1);
    }
}
