/*
 * Lets the user pick one vehicle model for the brand passed in the starting intent, then returns
 * the choice over the event bus and closes. initData sets the title, builds the list, and asks the
 * server for that brand's models only when a CMCarBrand extra is present. ModelListCallback shows
 * a progress dialog around the request, parses the JSON reply and, on success, replaces the
 * adapter's data. Tapping a row posts a CarModelEvent carrying that item and finishes the
 * activity.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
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
import com.priderex.adminbaipao.bean.CMCarModel;
import com.priderex.adminbaipao.event.CarModelEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.ui.adapter.CMSelectCarModelAdapter;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 创建车辆时——选择车辆型号
 * <p>
 * 网络请求：
 * <p>
 * getCarModelByBrandId:/api/CarModel/GetCarModelByBrandId
 *
 */
public class CMSelectCarModelActivity extends BaseActivity {

    /**
     * Bound by CMSelectCarModelActivity_ViewBinding, which fails if the layout has no RecyclerView
     * with this id.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Starts empty; a successful load reassigns this field to the parsed list, and that same list
     * is passed to the adapter.
     */
    private List<CMCarModel> carModels = new ArrayList<>();

    CMSelectCarModelAdapter modelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("选择车辆型号");
        setupRecyclerView();
        // Without a CMCarBrand extra no request is made and the list stays empty; otherwise the
        // brand's t_car_brand_id is sent as brandid.
        if (getIntent() != null) {
            CMCarBrand brand = (CMCarBrand) getIntent().getSerializableExtra("CMCarBrand");
            if (brand != null) {
                loadCarModels(brand.t_car_brand_id);
            }
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        modelAdapter = new CMSelectCarModelAdapter(carModels);
        mRecyclerView.setAdapter(modelAdapter);

        // The item comes from the adapter's current data by position. It is posted before finish()
        // so a subscriber on the calling screen receives the choice as this one closes.
        modelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarModel model = (CMCarModel) adapter.getItem(position);
                CarModelEvent carModelEvent = new CarModelEvent();
                carModelEvent.carModel = model;
                EventBusHelper.getInstance().post(carModelEvent);
                finish();
            }
        });
    }


    /**
     * 加载车辆品牌型号
     */
    private void loadCarModels(String brandId) {

        // When offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {

            SPUtils mPreferences = new SPUtils("ebus_admin");
            String sessionKey = mPreferences.getString("sessionKey");
            String loginId = mPreferences.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/CarModel/GetCarModelByBrandId";

            OkHttpUtils.newRequest()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("brandid", brandId)
                    .build()
                    .execute(new ModelListCallback());
        }
    }

    private class ModelListCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // The visibility checks here and in onAfter make show and dismiss each do nothing when
            // the dialog is already in that state.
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * Example: code 1 with a list of two models shows two rows; any other code shows the
         * server's message as a toast; a null bean, a null list or a parse exception ends in the
         * generic server error toast.
         */
        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Called with every parsed code, including the success code 1, before the
                    // success branch runs.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {

                        if (1 == code) {
                            // The list field is turned back into JSON text and parsed again into
                            // CMCarModel objects.
                            carModels = FastJsonUtils.getBeanList(baseBean.getList().toString(), CMCarModel.class);
                            modelAdapter.setNewData(carModels);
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
