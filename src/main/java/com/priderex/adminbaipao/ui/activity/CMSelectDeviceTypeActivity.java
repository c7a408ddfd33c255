/*
 * Fetches every device type from the server and lists them; tapping one posts it as a
 * DeviceTypeEvent and closes the screen. initData builds the list before starting the request, so
 * the adapter exists when the reply arrives. The request is tagged with id 1, and
 * DeviceTypeListCallback uses that id to choose how to read the reply, showing a progress dialog
 * meanwhile.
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
import com.priderex.adminbaipao.bean.CMDeviceType;
import com.priderex.adminbaipao.event.DeviceTypeEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.ui.adapter.CMSelectDeviceTypeAdapter;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 创建车辆时——选择车机类型
 * <p>
 * /api/Device/GetAllDeviceType
 *
 */
public class CMSelectDeviceTypeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Only seeds the adapter; loaded data is held in a local list passed to setNewData, so this
     * field is never reassigned.
     */
    private List<CMDeviceType> deviceTypes = new ArrayList<>();
    CMSelectDeviceTypeAdapter deviceTypeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("选择车机类型");
        setupRecyclerView();
        loadDeviceTypes();
    }

    /**
     * 获取所有车机类型
     *
     */
    private void loadDeviceTypes() {

        // Shows the offline toast but does not return: the request below is built and sent either
        // way.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        }

        SPUtils mPreferences = new SPUtils("ebus_admin");
        String sessionKey = mPreferences.getString("sessionKey");
        String loginId = mPreferences.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/Device/GetAllDeviceType";

        // Sends only the session key; id(1) must match the case in parseResponse, or a successful
        // reply is checked for its code but its list is never shown.
        OkHttpUtils.newRequest()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .id(1)
                .build()
                .execute(new DeviceTypeListCallback());
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        deviceTypeAdapter = new CMSelectDeviceTypeAdapter(deviceTypes);
        mRecyclerView.setAdapter(deviceTypeAdapter);

        // Reads the item at the tapped position from the adapter's current data, wraps it in the
        // event, posts it, then finishes.
        deviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMDeviceType deviceType = (CMDeviceType) adapter.getItem(position);
                DeviceTypeEvent deviceTypeEvent = new DeviceTypeEvent();
                deviceTypeEvent.deviceType = deviceType;
                EventBusHelper.getInstance().post(deviceTypeEvent);
                finish();
            }
        });
    }


    private class DeviceTypeListCallback extends ResultCallback {

        /**
         * Built with the activity context when the callback is created, so each request gets its
         * own dialog.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The visibility checks here and in onAfter make show and dismiss each do nothing when
            // the dialog is already in that state.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Logs the exception and shows the generic server error toast; the list keeps its current
         * rows.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        /**
         * Parses the reply into BaseBean, passes every code to the login-redirect helper, and
         * reads the list only for code 1. Example: code 1 with three types and id 1 shows three
         * rows; any other code shows the server's message; a null bean, a null list or a parse
         * exception shows the generic server error toast.
         */
        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        switch (id) {
                            case 1:
                                // The list field is turned back into JSON text and parsed into
                                // CMDeviceType objects; having no break here is harmless because
                                // this is the only case.
                                List<CMDeviceType> deviceTypes = FastJsonUtils.getBeanList(baseBean.getList().toString(), CMDeviceType.class);
                                deviceTypeAdapter.setNewData(deviceTypes);
                        }

                    } else {
                        ToastUtils.showLongToast(msg);
                    }

                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }
}
