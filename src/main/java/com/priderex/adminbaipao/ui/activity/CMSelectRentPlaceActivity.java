/*
 * Shows the rental sites available to the logged-in admin and hands the tapped one back through
 * the event bus. initData sets the title, builds the list around the empty locations field, then
 * requests the sites over HTTP with a session key and admin id read from shared preferences.
 * RentPlaceCallback shows a progress dialog while the request runs, parses the reply and swaps the
 * parsed list into the adapter. Tapping a row posts a LocationEvent that carries that
 * LocationBean, then closes the screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.event.LocationEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectRentPlaceAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CMSelectRentPlaceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    CMSelectRentPlaceAdapter adapter;

    /**
     * Starts empty so the adapter has a list before the request returns; handleResponse replaces
     * this reference with the parsed list rather than filling it in place.
     */
    private List<LocationBean> locations = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Reuses the trip-status selection layout; the binding class only needs a RecyclerView
        // with id recyclerView from it.
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("选择租赁站点");

        // adapter is assigned inside initRecyclerView, and handleResponse calls setNewData on it,
        // so the list has to be set up before the load starts.
        initRecyclerView();
        loadRentPlaces();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new CMSelectRentPlaceAdapter(locations);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so after setNewData a position indexes
                // the downloaded list, not the original empty one.
                LocationBean locationBean = (LocationBean) adapter.getItem(position);
                LocationEvent event = new LocationEvent();
                event.location = locationBean;
                // The event carries the chosen bean itself, and this screen finishes right after
                // posting it.
                EventBusHelper.getInstance().post(event);
                finish();
            }
        });
    }

    private void loadRentPlaces(){
        // Offline, the code shows only a toast and sends no request, so the list stays empty and
        // is never retried.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        }else{
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String adminId = spUtils.getString("login_id");

            String url = AppConfig.BASE_URL + "/api/RentPalce/getAdminPlace";
            // Both query values come straight from preferences and are sent without any check for
            // being empty.
            OkHttpUtils.get().url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", adminId)
                    .build()
                    .execute(new RentPlaceCallback());
        }
    }

    private class RentPlaceCallback extends ResultCallback{

        /**
         * Created with the callback, which loadRentPlaces builds once per request, using the
         * activity context.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // The isShowing checks stop the dialog from being shown twice or dismissed when it is
            // not showing.
            if (null != progressDialog && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (null != progressDialog && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only a toast; the list keeps whatever it showed before.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse(String response, int id){
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean){
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    //登录失效时跳转至登录界面
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    // The redirect check runs first, for every code. Code 1 is the only success
                    // value; any other code shows the server's message, so an unauthorised reply
                    // both redirects and shows msg.
                    if (1 == code){
                        // getList() is turned back into a string and parsed again as LocationBean
                        // objects; if parsing fails, the catch below handles it.
                        locations = FastJsonUtils.getBeanList(baseBean.getList().toString(), LocationBean.class);
                        adapter.setNewData(locations);
                    }else{
                        ToastUtils.showShortToast(msg);
                    }
                }else{
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }catch (Exception e){
                // Any exception here, including a null list at getList().toString(), ends in the
                // generic server-error toast, and the list is left unchanged.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

}
