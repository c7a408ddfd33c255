/*
 * Shows the car plates of the logged-in user's company in a vertical list and passes the tapped
 * one back to the screen that opened it. Each time the screen resumes, it shows a progress dialog
 * and POSTs the stored session key and company id to the cars-by-company endpoint. A reply whose
 * code is 1 is parsed into WBCarNoEntity rows, and those rows replace the adapter's data. Tapping
 * a wired child view of a row posts a KeyValuePair of plate and car id on the default EventBus and
 * closes the activity, so the choice travels by event rather than by an activity result.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WBCarNoEntity;
import com.priderex.adminbaipao.event.KeyValuePair;
import com.priderex.adminbaipao.ui.adapter.GetCarNoAdapter_BQ;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：维保的车牌选取
 */
public class MSelectCarNoActivity extends BaseActivityN {

    private static final String TAG = MSelectCarNoActivity.class.getSimpleName();
    /**
     * Starts empty so the adapter gets a non-null list at construction; handleResponse later
     * points this field at the newly parsed list instead of filling this one.
     */
    private List<WBCarNoEntity> carNoList = new ArrayList<>();
    private GetCarNoAdapter_BQ adapter;
    /**
     * Hold the plate and id of the tapped row; the click handler fills them right before it posts
     * them.
     */
    private String selectedCarNo;
    private String selectedCarId;
    /**
     * Filled in from the layout by MSelectCarNoActivity_ViewBinding, and set back to null by its
     * unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_get_car_no;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_wb_car_no);
    }

    @Override
    protected void initView() {
        setupRecyclerView();
    }

    /**
     * The adapter created here must exist before any reply reaches handleResponse, because
     * handleResponse calls adapter.setNewData without a null check.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //将固定大小设置为true可以提高RecyclerView的性能。
        // 当知道Adapter内Item的改变不会影响RecyclerView宽高的时候，可以将其设置为true
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration divider = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        /************设置适配器************/
        adapter = new GetCarNoAdapter_BQ(carNoList);
        mRecyclerView.setAdapter(adapter);
        // This listener fires for clicks on row child views that the adapter wires for child
        // clicks, not for plain item clicks.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // position is zero-based in the adapter's current data, so position 2 is the third
                // entity parsed from the last successful reply.
                WBCarNoEntity carNoEntity = (WBCarNoEntity) adapter1.getItem(position);

                selectedCarNo = carNoEntity.car_no;
                selectedCarId = carNoEntity.t_car_id;

                // Posted before finish so that a subscriber on the calling screen gets plate and
                // id; if no subscriber is registered, the event reaches nobody.
                EventBus.getDefault().post(new KeyValuePair(selectedCarNo,selectedCarId));

                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Reloads on every resume, so coming back to this screen fetches the list again and replaces
     * what is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCarNoList();
    }

    /**
     * The dialog is shown first; both onError and handleResponse dismiss it again.
     */
    private void loadCarNoList() {
        showProgressDialog();
        requestCarNoList();
    }

    /**
     * 获得 车牌列表
     */
    private void requestCarNoList() {
        // The session key is read from the shared-preferences file ebus_admin and the company id
        // from the logged-in user; both are sent as form fields of the POST.
        SPUtils sessionKeySP = new SPUtils("ebus_admin");
        String session_token = sessionKeySP.getString("sessionKey");
        String t_company_id = ApiUrls.getLoginUser().getT_company_id();
        OkHttpUtils
                .post()
                .addParams("sessionKey", session_token)
                .addParams("companyid", t_company_id)
                .url(ApiUrls.getCarsByCompanyUrl)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog is dismissed, the error is logged and a
                        // generic server-error toast is shown; the list keeps its previous
                        // contents.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    // A null bean changes nothing and shows nothing; code 1 replaces the list; any
                    // other code shows the server's message as a short toast.
                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onResponse - " + response);
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (null != bean) {
                                int status = bean.getCode();
                                String msg = bean.getMessage();
                                if (1 == status) {
                                    // getList() is turned back into a JSON string and parsed again
                                    // into entities; if getList() is null, toString throws and the
                                    // catch below shows the server-error toast.
                                    carNoList = FastJsonUtils.getBeanList(bean.getList().toString(), WBCarNoEntity.class);
                                    adapter.setNewData(carNoList);
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from the adapter update ends here with
                            // a long server-error toast.
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });
    }
}
