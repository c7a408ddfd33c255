/*
 * Holds the full addresses of the admin app's server endpoints, plus a few helpers that the
 * screens calling them share. Each address is built by appending a path to AppConfig.BASE_URL.
 * Several constants are extra names for the same string, so a screen can use either name and reach
 * the same endpoint. After a request, callers pass the server's status code to
 * redirectToLoginIfUnauthorized or one of its three wrappers, which send the user to the login
 * screen for codes 1001 and 1002. getLoginUser and getLoginInfo read the logged-in user back from
 * local preferences, where it is stored as JSON.
 */
package com.priderex.adminbaipao.uitils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.activity.AegisterActivity;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.bean.LoginBean;

/**
 * 拼接网络请求的地址，所有网络请求应该写在这里
 */

public class ApiUrls {

    /**
     * Each address is fixed when the class initializes, so a later change to the base address
     * would not reach these strings.
     */
    public final static String assignCarAndDriverUrl = AppConfig.BASE_URL + "/api/triprequest/assigncaranddriver";
    public final static String getPendingMsgUrl = AppConfig.BASE_URL + "/api/triprequest/getpendingmsg";
    public final static String getCompanyRequestUrl = AppConfig.BASE_URL + "/api/triprequest/getcompanyrequest";
    public final static String getCarsUrl = AppConfig.BASE_URL + "/api/triprequest/getcars";
    public final static String getAdvertBannerUrl = AppConfig.BASE_URL + "/api/Advert/GetAdvertBannern";
    public final static String getDriversUrl = AppConfig.BASE_URL + "/api/triprequest/getdrivers";
    public final static String rejectRequestUrl = AppConfig.BASE_URL + "/api/triprequest/rejectrequest";
    /**
     * These aliases reference the same strings as getCarsUrl and getDriversUrl, so editing those
     * paths updates the aliases too.
     */
    public final static String carsUrlAlias = getCarsUrl;
    public final static String carsUrlAlias2 = getCarsUrl;
    public final static String driversUrlAlias = getDriversUrl;
    /**
     * Unlike the aliases above, this repeats the path as its own literal, so a change to
     * getCompanyRequestUrl must be copied here by hand.
     */
    public final static String companyRequestUrlAlias = AppConfig.BASE_URL + "/api/triprequest/getcompanyrequest";
    public final static String getRequestDetailByIdUrl = AppConfig.BASE_URL + "/api/tripRequest/GetRequestDetailById";
    /*----------------------- 管理司机 维修 保养 -----------------------*/
    public final static String getPagedDriversUrl = AppConfig.BASE_URL + "/api/ComDrivers/AppGetPagedDrivers2";
    public final static String uploadImgUrl = AppConfig.BASE_URL + "/api/Upload/uploadImg";
    public final static String addDriverUrl = AppConfig.BASE_URL + "/api/ComDrivers/AddDriver";
    public final static String updateDriverUrl = AppConfig.BASE_URL + "/api/ComDrivers/UpdateDriver";
    public final static String getCarDriverByIdUrl = AppConfig.BASE_URL + "/api/ComDrivers/GetCarDriverById";
    public final static String deleteDriverUrl = AppConfig.BASE_URL + "/api/ComDrivers/AppDeleteDriver";
    public final static String getDeptByCompanyUrl = AppConfig.BASE_URL + "/api/Dept/getDeptByCompany";
    public final static String getPostByCompanyUrl = AppConfig.BASE_URL + "/api/Post/GetPostByCompany";
    public final static String getCarRepairUrl = AppConfig.BASE_URL + "/api/CarRepair/GetCarRepair";
    public final static String getCarRepairByIdUrl = AppConfig.BASE_URL + "/api/CarRepair/GetCarRepairById";
    public final static String editCarRepairUrl = AppConfig.BASE_URL + "/api/CarRepair/EditCarRepair";
    public final static String addCarRepairUrl = AppConfig.BASE_URL + "/api/CarRepair/AddCarRepair";


    public final static String getPagedCarMaintainUrl = AppConfig.BASE_URL + "/api/AppManageClient/GetPagedCarMaintain";
    public final static String getCarMaintainByIdUrl = AppConfig.BASE_URL + "/api/CarMaintain/GetCarMaintainById";
    public final static String editCarMaintainUrl = AppConfig.BASE_URL + "/api/CarMaintain/EditCarMaintain";
    public final static String getCarsByCompanyUrl = AppConfig.BASE_URL + "/api/Cars/getCarsByCompany";
    public final static String getAdminByCompanyUrl = AppConfig.BASE_URL + "/api/ComAdmin/getAdminByCompany";
    public final static String addCarMaintainUrl = AppConfig.BASE_URL + "/api/CarMaintain/AddCarMaintain";
    public final static String sureCarMaintainUrl = AppConfig.BASE_URL + "/api/CarMaintain/SureCarMaintain";
    public final static String getCarMaintainUrl = AppConfig.BASE_URL + "/api/CarMaintain/GetCarMaintain";
    /**
     * Ends in '?', so the caller appends its query string directly, e.g. deleteCarMaintainUrl +
     * "key=value"; the mileage and bluetooth-address URLs follow the same pattern.
     */
    public final static String deleteCarMaintainUrl = AppConfig.BASE_URL + "/api/CarMaintain/DelCarMaintain?";
    public final static String getCurrentMileageByCarIdUrl = AppConfig.BASE_URL + "/api/AppManageClient/GetCurrentMileageByCarId?";


    public final static String getPageAccidentUrl = AppConfig.BASE_URL + "/api/Cars/GetPageAccident";
    public final static String addAccidentUrl = AppConfig.BASE_URL + "/api/Cars/AddAccident";
    public final static String getAccidentByIdUrl = AppConfig.BASE_URL + "/api/Cars/GetAccidentById";
    public final static String editAccidentUrl = AppConfig.BASE_URL + "/api/Cars/EditAccident";
    public final static String getCarByIdUrl = AppConfig.BASE_URL + "/api/AppManageClient/GetCarById";
    public final static String carBluetoothDataUrl = AppConfig.BASE_URL + "/api/RentCar/car_bluetooth_data";
    public final static String carBluetoothAddressUrl = AppConfig.BASE_URL + "/api/RentCar/car_bluetooth_address?";


    public final static String getCarImgPageUrl = AppConfig.BASE_URL + "/api/CarImg/getPage";
    public final static String addCarImgUrl = AppConfig.BASE_URL + "/api/CarImg/add";
    public final static String editCarImgUrl = AppConfig.BASE_URL + "/api/CarImg/edit";


    public final static String getRentCarDetailReportUrl = AppConfig.BASE_URL + "/api/AppManageClient/GetRentCarDetailReport";
    public final static String getPlaceByCompany2Url = AppConfig.BASE_URL + "/api/RentPalce/getPlaceByCompany2";
    public final static String checkCarDoorUrl = AppConfig.BASE_URL + "/api/RentRequest/check_car_door";// 扫描车门
    public final static String useBluetoothUrl = AppConfig.BASE_URL + "/api/RentCar/use_bluetooth"; // 蓝牙钥匙使用

    /*----------------------- 以下名称与上面的地址相同 -----------------------*/
    public final static String TRIP_MAIN_MENU = getPendingMsgUrl;// 用车首页待处理统计
    public final static String SENT_DRIVER_LIST = getDriversUrl;// 派车司机列表
    public final static String TRIP_CAR_LIST_URL = getCarsUrl;// 用车车辆列表
    public final static String DISTANCE_URL = getAdvertBannerUrl;// 用车距离选项（call_index）
    public final static String CAR_IMG_PAGE_URL = getCarImgPageUrl;// 车辆照片分页
    /**
     * GET_CAR_IMGS and CAR_IMG_PAGE_URL are the same string, as are the MAINTAIN_* and
     * CAR_MAINTAIN_* pairs below.
     */
    public final static String GET_CAR_IMGS = getCarImgPageUrl;
    public final static String ADD_CAR_IMG = addCarImgUrl;// 添加车辆照片
    public final static String UPLOAD_IMAGE = uploadImgUrl;// 上传图片
    /**
     * Despite its name this points to the car-image edit endpoint, not to uploadImgUrl.
     */
    public final static String uploadCarImgUrl = editCarImgUrl;// 修改车辆照片
    public final static String MAINTAIN_DETAIL = getCarMaintainByIdUrl;// 保养记录详情
    public final static String MAINTAIN_UPDATE = editCarMaintainUrl;// 修改保养记录
    public final static String CAR_MAINTAIN_DETAIL = getCarMaintainByIdUrl;
    public final static String CAR_MAINTAIN_UPDATE = editCarMaintainUrl;

    /**
     * 返回来判断是否跳转了登录页
     */
    public static boolean redirectToLoginIfUnauthorized(Activity activity, int statusCode) {
        boolean result = false;
        // Only status codes 1001 and 1002 trigger the redirect. Any other code returns false and
        // leaves the screen untouched, so callers should go on handling the response only when the
        // result is false.
        if (1001 == statusCode || 1002 == statusCode) {
            result = true;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // The current screen is closed so that Back does not return to it. The exception is an
            // AegisterActivity, which stays on the stack beneath the login screen.
            if (!(activity instanceof AegisterActivity)) {
                activity.finish();
            }
        }
        return result;
    }

    /**
     * 同 redirectToLoginIfUnauthorized
     */
    public static boolean checkCode(Activity activity, int statusCode) {
        return redirectToLoginIfUnauthorized(activity, statusCode);
    }

    /**
     * checkCode, checkResultCode and handleResultCode all forward their arguments unchanged, so
     * the three behave identically.
     */
    public static boolean checkResultCode(Activity activity, int statusCode) {
        return redirectToLoginIfUnauthorized(activity, statusCode);
    }

    public static boolean handleResultCode(Activity activity, int statusCode) {
        return redirectToLoginIfUnauthorized(activity, statusCode);
    }

    /**
     * 同 getLoginUser
     */
    public static LoginBean.LogonUserBean getLoginInfo() {
        return getLoginUser();
    }

    /**
     * 获取登录信息
     */
    public static LoginBean.LogonUserBean getLoginUser(){
        // Opens the "ebus_admin" preference store on every call and reads the JSON saved under
        // "login_info".
        String admin_user = new SPUtils("ebus_admin").getString("login_info");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank entry skips
        // parsing and returns null.
        if(!TextUtils.isEmpty(admin_user))
        {
            try
            {
                return FastJsonUtils.getSingleBean(admin_user, LoginBean.LogonUserBean.class);
            }catch (Exception e)
            {
                // A parse failure is only logged and the method falls through to null, so callers
                // cannot tell an absent entry from an unreadable one.
                e.printStackTrace();
            }
        }
        return null;

    }

}
