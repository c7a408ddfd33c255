/*
 * Shows every vehicle brand fetched from the server and returns the one the user taps.
 * requestCarBrands sends a GET with the session key, and CarBrandCallback shows a progress dialog
 * around the request and fills the adapter with the parsed list. A tap posts a CarBrandEvent
 * carrying the brand on the event bus and closes the screen, so whichever subscriber opened it
 * receives the choice.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.eventbus.EventBusManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMCarBrand;
import com.priderex.adminbaipao.event.CarBrandEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectCarBrandAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @描述 选择车辆品牌页面
 */
public class CMSelectCarBrandActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Empty until the response arrives; handleResponse replaces it and hands the new list to
     * brandAdapter.
     */
    private List<CMCarBrand> brandList = new ArrayList<>();
    CMSelectCarBrandAdapter brandAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("选择车辆品牌");
        setupRecyclerView();
        requestCarBrands();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        brandAdapter = new CMSelectCarBrandAdapter(brandList);
        mRecyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarBrand carBrand = (CMCarBrand) adapter.getItem(position);
                //发送事件，更新选择的车辆品牌
                CarBrandEvent event = new CarBrandEvent();
                event.carBrand = carBrand;
                EventBusManager.getInstance().post(event);
                // Closing right after posting returns the user to the caller, which gets the brand
                // through the event.
                finish();
            }
        });
    }

    private void requestCarBrands() {
        // Without a connection the screen shows a toast and sends no request, leaving the list
        // empty.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");

        String url = AppConfig.BASE_URL + "/api/CarBrand/getAllCarBrand";

        OkHttpUtils.get().url(url)
                .addParams("sessionKey", sessionKey)
                .build()
                .execute(new CarBrandCallback());
    }

    /**
     * Handles the brand request. The dialog is created when the callback is constructed, shown in
     * onBefore and dismissed in onAfter, so it is tied to this request's lifetime.
     */
    private class CarBrandCallback extends ResultCallback {
        /**
         * 网络进度加载
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }


        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // The isShowing checks stop a second show or dismiss on the same dialog.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }


        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure only shows a toast; the list stays as it was.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Runs for every response code before the success check, so an unauthorized
                    // code can send the user to login and still reach the error toast below.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        if (1 == code) {
                            // Brands are read from the bean's list field, and the old list is
                            // replaced, not added to.
                            brandList = FastJsonUtils.getBeanList(baseBean.getList().toString(), CMCarBrand.class);
                            brandAdapter.setNewData(brandList);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }

        }
    }
}
