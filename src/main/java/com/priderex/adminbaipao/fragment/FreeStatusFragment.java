/*
 * Lists the current rental place's cars with status 2. RentPlaceListFragment handles paging and
 * refresh, and this class supplies only the adapter, the row type and the page request. Tapping a
 * car opens the car detail screen. StopStatusFragment subclasses this and overrides only
 * getCarStatus, so one request serves both lists.
 */
package com.priderex.adminbaipao.fragment;

import android.content.Intent;
import android.view.View;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.adapter.CarStatusAdapter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.uitils.ApiUrls;

/**
 * 待租车辆（车辆状态 2）：按租车点分页显示，下拉刷新、上拉加载，点车辆进入车辆详情
 */
public class FreeStatusFragment extends RentPlaceListFragment<RentCarDetail> {

    /**
     * Puts placeId into the arguments through args, and the base class's initData reads it back. A
     * null placeId leaves the base default of an empty string.
     */
    public static FreeStatusFragment newInstance(String placeId) {
        FreeStatusFragment fragment = new FreeStatusFragment();
        fragment.setArguments(args(placeId));
        return fragment;
    }

    /**
     * 查询的车辆状态：2 待租
     */
    protected int getCarStatus() {
        return 2;
    }

    @Override
    BaseQuickAdapter<RentCarDetail, ?> createAdapter() {
        CarStatusAdapter carStatusAdapter = new CarStatusAdapter(null);
        carStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentCarDetail rentCarDetail = (RentCarDetail) adapter.getData().get(position);
                Intent intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("car_id", rentCarDetail.getT_car_id());
                intent.putExtra("car_odb", rentCarDetail.getObd());
                // car_type 0 and car_trip_or_rent 1 are fixed values that this list always passes
                // to the detail screen.
                intent.putExtra("car_type", 0);
                intent.putExtra("car_trip_or_rent", 1);
                startActivity(intent);
            }
        });
        return carStatusAdapter;
    }

    @Override
    Class<RentCarDetail> beanClass() {
        return RentCarDetail.class;
    }

    @Override
    PostFormBuilder request(String sessionKey, int pageIndex) {
        LoginBean.LogonUserBean logonUser = ApiUrls.getLoginUser();
        // With no stored login user, the admin id is sent as an empty string instead of failing.
        String t_com_admin_id = logonUser != null ? logonUser.getT_com_admin_id() : "";
        return OkHttpUtils.post()
                .url(AppConfig.BASE_URL + "/api/Cars/getAppRentCars2")
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", placeId)
                .addParams("status", getCarStatus() + "")
                .addParams("keyword", "")
                .addParams("t_com_admin_id", t_com_admin_id)
                .addParams("is_warning", "0")
                .addParams("page_index", pageIndex + "");
    }
}
